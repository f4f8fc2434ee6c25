/*
 * Turns a view click into closing its target: either of the two activity types finishes after its
 * transition, and the panel is closed. Each constructor fixes the kind that matches its target's
 * type.
 */
package app.ui

import android.view.View
import com.map.brilavio.ModalElementActivity
import com.map.brilavio.ModalFeatureActivity

// kind selects how the click is handled for the target passed to the constructor
class ClickDispatcher private constructor(private val kind: Int, private val target: Any) :
    View.OnClickListener {

    constructor(activity: ModalElementActivity) : this(0, activity)

    constructor(activity: ModalFeatureActivity) : this(1, activity)

    constructor(panel: ModalPanel) : this(2, panel)

    override fun onClick(view: View) {
        when (kind) {
            // The casts hold because the private constructor is reached only through the typed
            // constructors, each pairing its kind with that type.
            0 -> (target as ModalElementActivity).finishAfterTransition()
            1 -> (target as ModalFeatureActivity).finishAfterTransition()
            else -> (target as ModalPanel).close()
        }
    }
}
