/*
 * Adapts a Callable into a suspend block returning the callable's result.
 */
package app.brilavio.ui

import java.util.concurrent.Callable

class CallableSuspendLambda(@JvmField val callable: Callable<Any?>) : suspend (a8.x_2) -> Any? {
  override suspend fun invoke(scope: a8.x_2): Any? {
    return callable.call()
  }
}
