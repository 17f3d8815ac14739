package app.feed.ui

import android.view.View

/**
 * The action buttons of a [FollowedRiViewHolder]: kind 0 (the primary button) follows the bound
 * interest, any other kind unfollows it. Nothing happens while the holder has no interest.
 */
class FollowClickListener(val owner: FollowedRiViewHolder, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val researchInterest = owner.stateHolder ?: return
        owner.clickResponder.onSelectionChanged(researchInterest, kind == 0)
    }
}
