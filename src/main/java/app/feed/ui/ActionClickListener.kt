package app.feed.ui

import android.view.View
import app.viewholders.EllipsizeTextHolder

/**
 * Clicks on a profile cell's controls; [kind] 2 is the "more" button of an [EllipsizeTextHolder]:
 * the whole paragraph is shown and the more and toggle controls are hidden.
 */
class ActionClickListener(val owner: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val holder = owner as EllipsizeTextHolder
        holder.bodyText.maxLines = Int.MAX_VALUE
        holder.moreButton.visibility = View.GONE
        holder.toggleView.visibility = View.GONE
    }
}
