/*
 * Coroutine exception handler that prints each uncaught exception, together with the coroutine
 * context it reached, to standard output.
 */
package com.map.brilavio

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ExceptionLogger(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        println("Exception $exception in context:$context")
    }
}
