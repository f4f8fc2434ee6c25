package com.map.brilavio

// Adapts setInput(String, Boolean) to a one-argument function
class InputSetterReference(private val receiver: Any): Function1<String, Unit>{
    /**
     * The Boolean argument is always false through this reference.
     */
    override fun invoke(input: String) {
        (receiver as MainActivity).setInput(input, false)
    }
}
