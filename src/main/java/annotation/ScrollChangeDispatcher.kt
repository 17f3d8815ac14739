package annotation

import android.view.View
import com.selritec.ui.fragments.ReflowReaderFragment

/**
 * [View.OnScrollChangeListener] shared by several owners.
 *
 * [kind] selects which callback to dispatch:
 *  0 -> [ReflowScrollControl]
 *       (forwards to its `childScrollListener` while `childScrollEnabled` is set)
 *  1 -> [ReflowReaderFragment]
 *       (calls `hideControls()` on any scroll)
 */
class ScrollChangeDispatcher(
    val owner: Any,
    val kind: Int
) : View.OnScrollChangeListener {

    override fun onScrollChange(
        v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int
    ) {
        // Every kind other than 0 takes the fragment branch.
        when (kind) {
            0 -> {
                val ctrl = owner as ReflowScrollControl
                // Used with TouchDispatchListener kind 0 on the same owner, the flag is set only
                // between ACTION_DOWN and ACTION_UP, so only scrolls during a touch are forwarded.
                if (ctrl.childScrollEnabled) {
                    ctrl.childScrollListener?.onScrollChange(v, scrollX, scrollY,
                        oldScrollX, oldScrollY)
                }
            }
            else -> {
                val fragment = owner as ReflowReaderFragment
                fragment.hideControls()
            }
        }
    }
}
