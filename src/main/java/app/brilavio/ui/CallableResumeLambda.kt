/*
 * Runs a Callable inside a suspend block and hands its value, or any Throwable it throws, to the
 * stored continuation.
 */
package app.brilavio.ui

import java.util.concurrent.Callable

class CallableResumeLambda(
  @JvmField val callable: Callable<Any?>,
  @JvmField val continuation: a8.e_2<Any?>
) : suspend (a8.x_2) -> Unit {
  override suspend fun invoke(scope: a8.x_2) {
    try {
      val result = callable.call()
      continuation.resumeWith(Result.success(result))
    } catch (e: Throwable) {
      continuation.resumeWith(Result.failure(e))
    }
  }
}
