package com.map.brilavio

import kotlin.jvm.internal.AdaptedFunctionReference

// Adapts setInput(String, Boolean) to a one-argument function
class InputSetterReference(receiver: Any): AdaptedFunctionReference(1, receiver, MainActivity::class.java, "setInput", "setInput(Ljava/lang/String;Z)V", 0), Function1<String, Unit>{
    /**
     * The Boolean argument is always false through this reference.
     */
    override fun invoke(p0: String) {
        (receiver as MainActivity).setInput(p0, false)
    }
}
