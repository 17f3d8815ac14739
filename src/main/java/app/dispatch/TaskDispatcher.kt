package app.dispatch

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Names the tabs of a reader row's pager ([kind] 0): each tab shows the title the row's
 * [FollowersViewHolder.pagerAdapter] lists for its page.
 */
class TaskDispatcher(private val owner: FollowersViewHolder, private val kind: Int) :
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = owner.pagerAdapter.items[position] as CharSequence
    }
}
