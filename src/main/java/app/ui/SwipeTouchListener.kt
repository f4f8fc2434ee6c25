/*
 * Tracks vertical drags on a view and clicks it once a drag passes 150 pixels; every event is
 * still handed to the activity, whose result is returned.
 */
package app.ui

import android.view.MotionEvent
import android.view.View
import com.map.brilavio.MainActivity
import kotlin.jvm.internal.Ref

internal class SwipeTouchListener(
    private val startY: Ref.FloatRef,
    private val endY: Ref.FloatRef,
    private val activity: MainActivity,
) : View.OnTouchListener {
    override fun onTouch(view : View, event : MotionEvent) : Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> startY.element = event.y
            MotionEvent.ACTION_MOVE -> {
                endY.element = event.y - startY.element
                // Only downward drags count: down at y 100 and a move to 260 gives 160, so a click
                // fires, and again on each later move past 150.
                if (endY.element > 150) view.performClick()
            }
        }
        return activity.onTouchEvent(event)
    }
}
