package app.feed.ui

import android.view.View
import android.widget.TextView
import app.academia.models.UserProfileModel
import app.dispatch.ClickDispatcher
import com.selritec.R
import com.selritec.ui.adapters.MentionsAdapter.ActiveTab
import viewholders.ViewHolderBase

/**
 * The mentions list's header: one tab per [ActiveTab] and the mention count of the active tab for
 * [userProfile]. A tap on a tab hands that tab to [tabListener].
 */
class MentionTabsViewHolder(
    view: View,
    val userProfile: UserProfileModel,
    val tabListener: (ActiveTab?) -> Unit
) : ViewHolderBase(view) {
    val allText: TextView = view.findViewById(R.id.mention_tab_all)!!
    val meText: TextView = view.findViewById(R.id.mention_tab_me)!!
    val notMeText: TextView = view.findViewById(R.id.mention_tab_not_me)!!
    val countText: TextView = view.findViewById(R.id.mention_tab_count)!!
    val tabViews: Map<ActiveTab, View> = linkedMapOf(
        ActiveTab.ALL to allText,
        ActiveTab.ME to meText,
        ActiveTab.NOT_ME to notMeText
    )

    init {
        tabViews.forEach { (tab, tabView) -> tabView.setOnClickListener(ClickDispatcher(12, this, tab)) }
    }
}
