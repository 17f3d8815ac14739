package app.feed.ui

import android.view.View
import app.viewholders.ActionHolder
import app.viewholders.EllipsizeTextHolder
import com.selritec.ui.adapters.ProfileContentAdapter

/**
 * Clicks on a profile cell's controls; [kind] 2 is the "more" button of an [EllipsizeTextHolder]:
 * the whole paragraph is shown and the more and toggle controls are hidden. [kind] 3 is the footer
 * of a profile's topic list cut short at five ([ActionHolder]): its adapter (the footer listener's
 * fifth slot) lifts the cap and rebuilds its rows.
 */
class ActionClickListener(val owner: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 3) {
            val adapter = (owner as ActionHolder).actions.fifth as ProfileContentAdapter
            adapter.limitWorks = false
            adapter.headerItems = adapter.buildProfileItems(adapter.profileItem)
            adapter.notifyDataSetChanged()
            return
        }
        val holder = owner as EllipsizeTextHolder
        holder.bodyText.maxLines = Int.MAX_VALUE
        holder.moreButton.visibility = View.GONE
        holder.toggleView.visibility = View.GONE
    }
}
