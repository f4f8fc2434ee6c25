package app.binding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textview.MaterialTextView

/** Binding for layout_page_element, one page of the element modal. */
class ItemElementBinding(
    val root: ConstraintLayout,
    val atomicNum: MaterialTextView,
    val configLabel: MaterialTextView,
    val configValue: MaterialTextView,
    val descLabel: MaterialTextView,
    val descValue: MaterialTextView,
    val group: MaterialTextView,
    val mass: MaterialTextView,
    val name: MaterialTextView,
    val occLabel: MaterialTextView,
    val occValue: MaterialTextView,
    val oxidationLabel: MaterialTextView,
    val oxidationValue: MaterialTextView,
    val period: MaterialTextView,
    val popupName: MaterialTextView,
    val radioDot: View,
    val symbol: MaterialTextView,
)
