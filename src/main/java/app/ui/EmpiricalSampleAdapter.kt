/*
 * RecyclerView adapter that gives each Element its own page: a label in the matching colour, a
 * text field holding that position's sample string, a numpad and an enter key. onCreateViewHolder
 * builds the view binding by hand from the inflated layout. onBindViewHolder styles the page,
 * writes the sample in through replaceText and attaches fresh focus, text and delete-button
 * handlers. Sample strings live in the companion's samples list, which each constructor call
 * replaces, so all holders and watchers read whichever list the latest adapter was given.
 */
package app.ui

import android.text.method.DigitsKeyListener
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.map.michael.chemistry.R

import app.binding.LayoutPageEmpiricalBinding
import app.binding.ModalBinding
import app.brilavio.ui.DpUtil
import app.util.ViewFinder

import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * The element list, the colour list and the shared samples list are all indexed by the same
 * adapter position. getItemCount uses only the element list, so the other two must be at least as
 * long or binding throws.
 */
class EmpiricalSampleAdapter(
    data: List<Element>,
    samps: MutableList<String>,
    colors: List<Int>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class SampleViewHolder(
        val binding: LayoutPageEmpiricalBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * In this file only replaceText sets this flag, and only to true, when a non-empty sample
         * overwrites text that was already there.
         */
        var edited = false

        /**
         * Example: the field holds "12.5" with the caret at the end (4), and the new sample is
         * "12.57". selectionIndex is 4 + 5 - 4 = 5, so the caret lands after the new character.
         */
        fun replaceText(sample: String) {
            val editText = binding.sampleEditText
            // keep the caret at the same distance from the end of the text
            val selectionIndex =
                editText.selectionEnd + sample.length - (editText.text?.length ?: 0)

            if (sample.isNotEmpty()) {
                if (!editText.text.isNullOrEmpty()) {
                    edited = true
                }

                // Clearing and appending edit the field's existing Editable, so any text watcher
                // on the field is notified of both changes.
                editText.text?.clear()
                editText.append(sample)

                // The index goes negative when the caret sat near the start and the new text is
                // shorter; for example, caret 0, old length 4, new length 2 gives -2. The guard
                // skips setSelection then, since that call would throw.
                if (selectionIndex <= (editText.text!!.length)
                    && selectionIndex > (-1)
                ) {
                    editText.setSelection(selectionIndex)
                }
            } else {
                // An empty sample only clears the field and leaves the edited flag untouched.
                if (!editText.text.isNullOrEmpty()) {
                    editText.text?.clear()
                }
            }
        }
    }

    private val items: List<Element> = data
    private val colors: List<Int> = colors

    /**
     * The reference is assigned, not copied, so edits made through samples reach the caller's
     * list, and later adapters overwrite it.
     */
    init {
        samples = samps
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns only SampleViewHolder.
        val vh: SampleViewHolder = holder as SampleViewHolder
        val element: Element = items[position]
        val sample: String = samples[position]
        val color: Int = this.colors.get(position)
        vh.binding.elmLabel.text = Element.symbols[element.index]
        vh.binding.elmLabel.setTextColor(color)
        (vh.binding.numpad.slot11 as ImageButton).visibility = View.GONE
        (vh.binding.numpad.label.layoutParams as ConstraintLayout.LayoutParams).topMargin =
            DpUtil.convert(1, 16).toInt()
        vh.binding.numpad.label.text = AppStrings.strings.findEmpirical
        vh.binding.numpad.label.setTextColor(color)
        vh.binding.enterKey.background.setTint(color)
        // This resolves the theme's ripple background. Its resourceId becomes the delete key's
        // background when there is text, and it is also handed to SelectionSpanWatcher.
        val typedValue = TypedValue()
        vh.binding.root.context.theme.resolveAttribute(
            android.R.attr.selectableItemBackground,
            typedValue,
            true
        )
        // Both branches set the tint and the background, so a recycled row never keeps the delete
        // key's look from its previous sample. An empty sample gets a dimmed key with no ripple.
        if (sample.isEmpty()) {
            vh.binding.numpad.delete
                .setColorFilter(
                    AppSettings.palette(vh.binding.root.context).inactiveColor
                )
            vh.binding.numpad.delete.background = null
        } else {
            vh.binding.numpad.delete
                .setColorFilter(
                    AppSettings.palette(vh.binding.root.context).activeColor
                )
            vh.binding.numpad.delete
                .setBackgroundResource(typedValue.resourceId)
        }
        vh.replaceText(sample)

        // Watchers capture this holder and its position, and the focus listener is replaced on every
        // bind so a recycled row never keeps an old position.
        val onTextChanged: SampleTextWatcher = SampleTextWatcher(vh, position)
        val focus: SelectionSpanWatcher = SelectionSpanWatcher(vh, typedValue)
        vh.binding.sampleEditText.onFocusChangeListener =
            EditorFocusListener(vh, onTextChanged, focus)

        (vh.binding.numpad.slot7 as AppCompatButton).text =
            (DecimalFormatSymbols().decimalSeparator.toString())
        vh.binding.sampleEditText.keyListener =
            DigitsKeyListener.getInstance(Locale.getDefault(), false, true)
        val editTextGetter: SampleEditTextGetter = SampleEditTextGetter(vh)
        val inputSetter: InputSetterReference = InputSetterReference(vh)
        // A new MutableLiveData(false) is created on every bind rather than shared between rows.
        ActivityUtils.bindDeleteButton(
            vh.binding.numpad.delete,
            editTextGetter,
            inputSetter, MutableLiveData<Boolean>(false)
        )
        // The system keyboard stays hidden on focus; input comes from the in-page numpad instead.
        vh.binding.sampleEditText.showSoftInputOnFocus = false
    }

    /**
     * missingId is advanced before each lookup, so the exception names the first view that could
     * not be found. The root must be a ConstraintLayout, or the cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate: View =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_page_empirical, parent, false)
        val constraintLayout = inflate as ConstraintLayout
        var missingId = R.id.elm_label
        val elmLabel = ViewFinder.findViewByIdRecursive(
            inflate,
            R.id.elm_label
        ) as MaterialTextView?
        if (elmLabel != null) {
            missingId = R.id.enter_key
            val enterKey =
                ViewFinder.findViewByIdRecursive(inflate, R.id.enter_key) as MaterialCardView?
            if (enterKey != null) {
                missingId = R.id.equal_label
                val equalLabel = ViewFinder.findViewByIdRecursive(
                    inflate,
                    R.id.equal_label
                ) as MaterialTextView?
                if (equalLabel != null) {
                    missingId = R.id.numpad
                    val numpadView: View? = ViewFinder.findViewByIdRecursive(
                        inflate,
                        R.id.numpad
                    )
                    if (numpadView != null) {
                        // The numpad subtree gets its own ModalBinding, which is passed into the
                        // page binding.
                        val numpadBinding: ModalBinding = ModalBinding.bind(numpadView)
                        missingId = R.id.sample_edit_text
                        val sampleEditText =
                            ViewFinder.findViewByIdRecursive(
                                inflate,
                                R.id.sample_edit_text
                            ) as TextInputEditText?
                        if (sampleEditText != null) {
                            missingId = R.id.sample_label
                            val sampleLabel =
                                ViewFinder.findViewByIdRecursive(
                                    inflate,
                                    R.id.sample_label
                                ) as MaterialTextView?
                            if (sampleLabel != null) {
                                // Argument order follows LayoutPageEmpiricalBinding's
                                // constructor; the root layout is passed twice.
                                return SampleViewHolder(
                                    LayoutPageEmpiricalBinding(
                                        constraintLayout, constraintLayout,
                                        elmLabel,
                                        enterKey, equalLabel, numpadBinding,
                                        sampleEditText, sampleLabel
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when one of the lookups returned null.
        throw NullPointerException(
            "Missing required view with ID: "
                    + inflate.resources.getResourceName(missingId)
        )
    }

    companion object {
        /**
         * Reading this before any adapter has been constructed throws
         * UninitializedPropertyAccessException.
         */
        lateinit var samples: MutableList<String>
    }
}
