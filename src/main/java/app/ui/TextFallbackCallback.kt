/*
 * Passes a Play services task's string result to doOnEnd. It substitutes text when the task fails
 * or when the result is empty; for example, "" yields text. A non-String result throws at the
 * cast.
 */
package app.ui

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

class TextFallbackCallback(
    private val doOnEnd: (String) -> Unit, private val text: String, private val failed: Boolean = false
) : OnSuccessListener<Any>, OnFailureListener {
    override fun onFailure(e: Exception) {
        doOnEnd.invoke(text)
    }
    override fun onSuccess(value: Any) {
        val result = value as String
        if (result.isNotEmpty()) doOnEnd.invoke(result) else doOnEnd.invoke(text)
    }
}
