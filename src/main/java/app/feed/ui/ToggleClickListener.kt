/*
 * Turns a click on a follow or unfollow button into a selection change for the holder's current
 * research interest. Kind 0 reports true, and any other kind reports false.
 */
package app.feed.ui

import android.view.View

class ToggleClickListener(val owner: FollowedItemHolder, val kind: Int) : View.OnClickListener {
    override fun onClick(item: View?) {
        when (kind) {
            0 -> {
                // The interest is read at click time, so the one bound last is used; a click
                // before any interest is bound does nothing.
                val researchInterest = owner.researchInterest
                if (researchInterest != null) {
                    val listener = owner.clickResponder
                    listener.onSelectionChanged(researchInterest, true)
                }
            }

            else -> {
                val researchInterest = owner.researchInterest
                if (researchInterest != null) {
                    val listener = owner.clickResponder
                    listener.onSelectionChanged(researchInterest, false)
                }
            }
        }
    }
}
