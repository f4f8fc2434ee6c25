/*
 * A coroutine context element registered under the passed key that handles uncaught coroutine
 * exceptions by printing the exception and its context to standard output.
 */
package com.map.brilavio

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key): AbstractCoroutineContextElement(key), CoroutineExceptionHandler{
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        println("Exception $exception in context:$context")
    }
}
