package annotation

import android.view.MotionEvent
import android.view.View
import com.selritec.ui.fragments.RIBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * [View.OnTouchListener] shared by several owners.
 *
 * [kind] selects which callback to dispatch:
 *  0 -> [ReflowScrollControl]
 *       (sets `childScrollEnabled` on ACTION_DOWN, clears it on ACTION_UP)
 *  1 -> `N3.h_2`
 *       (on ACTION_UP, clears its flag when the last tap is more than 300 ms ago,
 *       calls `u()` and stores the tap time)
 *  2 -> [RIBottomSheetDialog.ScrollInterceptBehavior]
 *       (expands the bottom sheet on ACTION_UP)
 */
class TouchDispatchListener(
    val owner: Any,
    val kind: Int
) : View.OnTouchListener {

    /**
     * Every branch returns false, so the event is never consumed and the view still runs its own
     * touch handling.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                // Each cast throws ClassCastException if owner does not match the type expected
                // for kind.
                val ctrl = owner as ReflowScrollControl
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> ctrl.childScrollEnabled = true
                    MotionEvent.ACTION_UP -> ctrl.childScrollEnabled = false
                }
                return false
            }
            else -> {
                // Every kind other than 0 and 1 lands here, not only 2.
                val behavior: BottomSheetBehavior<*> =
                    owner as RIBottomSheetDialog.ScrollInterceptBehavior
                if (event.action == MotionEvent.ACTION_UP) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
                return false
            }
        }
    }
}
