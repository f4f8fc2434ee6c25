/*
 * Builds a Kotlin mutable-property reflection object from a class, name, JVM signature and flags.
 */
package app.ui

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KMutableProperty1

object PropertyFactory {
    @JvmStatic
    fun mutableProperty(owner: Class<*>, name: String, signature: String, flags: Int)
            : KMutableProperty1<*, *> {
        // Going through Reflection lets the active reflection factory supply the returned property
        // object.
        return Reflection.mutableProperty1(
            MutablePropertyReference1Impl(owner, name, signature, flags)
        )
    }
}
