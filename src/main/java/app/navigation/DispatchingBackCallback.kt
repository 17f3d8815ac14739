package app.navigation

import androidx.activity.OnBackPressedCallback
import app.util.MultiTaskHandler
import com.selritec.ui.activities.MainActivity

/** Shared BACK handler; [targetId] selects how [target] reacts to BACK. */
class DispatchingBackCallback : OnBackPressedCallback {
    val targetId: Int
    val target: Any

    /**
     * Starts disabled; the owner turns it on, as BackStackManager does in updateBackCallback().
     */
    constructor(target: Any, targetId: Int) : super(false) {
        this.targetId = targetId
        this.target = target
    }

    // Always starts enabled; the flag only selects this overload.
    constructor(target: Any, targetId: Int, enabled: Boolean) : super(true) {
        this.targetId = targetId
        this.target = target
    }

    /**
     * BACK runs [onBack] (target id 3, the search screen's return to its first page); starts
     * disabled, and its owner turns it on away from that page.
     */
    constructor(onBack: () -> Unit) : this(onBack, 3)

    override fun handleOnBackPressed() {
        // targetId fixes the cast of target, so a mismatched pair throws ClassCastException. Any
        // id other than 0, 1, 2 or 3 treats target as a BookmarksDialogFragment.
        when (targetId) {
            0 -> (target as BackStackManager).pop()
            1 -> {
                val activity = target as MainActivity
                activity.resetBarOffsets()
                activity.navBar.setSelectedItemId(2131362359)
            }
            2 -> (target as MultiTaskHandler).applySearchNarrow()
            3 -> @Suppress("UNCHECKED_CAST") (target as () -> Unit)()
        }
    }
}
