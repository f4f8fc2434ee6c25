/*
 * Runs a Callable from suspend code in one of two ways. Both first check db.k() and db.h(), and
 * when both are true they call the callable on the caller's thread and return its value at once.
 * Otherwise they pick a dispatcher by inTransaction: d.f_2.v(db) when true and d.f_2.t(db) when
 * false. executeWithCancellation launches a CallableResumeLambda on that dispatcher and links the
 * signal to the job through CancellationHandler. execute runs a CallableSuspendLambda under the
 * caller's context plus that dispatcher.
 */
package app.brilavio.ui

import a8.o1_2
import a8.p0_2
import a8.w0_2
import android.os.CancellationSignal
import java.util.concurrent.Callable
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// Runs the callable directly inside an open transaction, otherwise on the database's dispatcher
object CoroutinesRoomHelper {
  @JvmStatic
  @Suppress("UNCHECKED_CAST")
  suspend fun <R : Any?> executeWithCancellation(
    db: y_2,
    inTransaction: Boolean,
    signal: CancellationSignal,
    callable: Callable<R>
  ): R {
    if (db.k() && db.h()) {
      return callable.call()
    }
    val contextElement = coroutineContext[d0_2.a]
    val dispatcher = if (inTransaction) d.f_2.v(db) else d.f_2.t(db)
    return suspendCoroutineUninterceptedOrReturn { continuation ->
      val cancellable = a8.f_2<R>(continuation.intercepted(), 1)
      cancellable.o()
      // The job is created before the handler is registered on the next line, because
      // CancellationHandler needs that job.
      val job = g7.b_2.e(p0_2.a, dispatcher, null,
        CallableResumeLambda(callable as Callable<Any?>, cancellable as a8.e_2<Any?>), 2, null)
      cancellable.q(CancellationHandler(signal, job))
      cancellable.n()
    }
  }

  @JvmStatic
  @Suppress("UNCHECKED_CAST")
  suspend fun <R : Any?> execute(
    db: y_2,
    inTransaction: Boolean,
    callable: Callable<R>
  ): R {
    if (db.k() && db.h()) {
      return callable.call()
    }
    val contextElement = coroutineContext[d0_2.a]
    val dispatcher = if (inTransaction) d.f_2.v(db) else d.f_2.t(db)
    val block = CallableSuspendLambda(callable as Callable<Any?>)
    return suspendCoroutineUninterceptedOrReturn { continuation ->
      val oldContext = continuation.context
      val newContext = oldContext.plus(dispatcher)
      val job = newContext[w0_2.b_2.a]
      // If the combined context holds a job and job.b() is false, job.l() is thrown before the
      // block starts.
      if (job != null && !job.b()) {
        throw job.l()
      }
      // If adding the dispatcher leaves the context unchanged, the block starts directly through
      // g7.b_2.h on a c8.o_2 coroutine. If only the interceptor matches, the other branch applies.
      // Any other context goes through a8.b0_2.
      if (newContext === oldContext) {
        val coroutine = c8.o_2(newContext, continuation)
        g7.b_2.h(coroutine, coroutine, block)
      } else if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
        // Same dispatcher: run undispatched with the new context's thread state
        val coroutine = o1_2(newContext, continuation)
        // The value from c8.q_2.b is given back to c8.q_2.a in the finally block, so it is
        // restored even when the block throws.
        val oldValue = c8.q_2.b(newContext, null)
        try {
          g7.b_2.h(coroutine, coroutine, block)
        } finally {
          c8.q_2.a(newContext, oldValue)
        }
      } else {
        val coroutine = a8.b0_2(newContext, continuation)
        com.google.mlkit.nl.translate.a_2.r(block, coroutine, coroutine, null, 4)
        coroutine.O()
      }
    }
  }
}
