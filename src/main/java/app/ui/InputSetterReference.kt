/*
 * Wraps a view holder as a string function that replaces its text on each call.
 */
package app.ui

import app.ui.EmpiricalSampleAdapter.SampleViewHolder as EditorBinder

class InputSetterReference(private val receiver: EditorBinder) :
    Function1<String, Unit> {
    override fun invoke(input: String) {
        receiver.replaceText(input)
    }
}
