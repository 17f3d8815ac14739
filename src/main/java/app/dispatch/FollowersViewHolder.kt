/*
 * Holds the views of one followers row and links a tab strip to a paged view inside it.
 * Construction looks up each child view by id and fails with NullPointerException if any is
 * absent. It then builds the page adapter, attaches the tab mediator and sets a transformer that
 * asks each page for a new layout as it scrolls.
 */
package app.dispatch

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.selritec.R
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.ui.controls.IconButton
import com.selritec.ui.controls.LiveImageView
import com.selritec.viewModels.FollowViewModel
import com.google.android.material.tabs.TabLayout
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BaseViewHolder
import com.google.android.material.tabs.TabLayoutMediator
import navactions.NavAction
import app.navigation.BackStackManager as StackNavController
import app.analytics.tabs.TabPagerAdapter
import tracking.ItemPageTracker

class FollowersViewHolder(
    view: View,
    val lifecycleOwner: LifecycleOwner,
    stackNavController: StackNavController,
    val followersViewModel: FollowViewModel,
    val eventRecorder: LoggingCallbacks,
) : BaseViewHolder(view) {
    val followersLiveData = followersViewModel.observePending()
    val stackNavigator = NavAction(stackNavController, 1)
    val nameView: TextView = view.findViewById(R.id.nameText)!!
    val avatarView: LiveImageView = view.findViewById(R.id.avatarView)!!
    val coverView: LiveImageView = view.findViewById(R.id.coverView)!!
    val subtitleView: TextView = view.findViewById(R.id.subtitleText)!!
    val followButton: IconButton = view.findViewById(R.id.followButton)!!
    val unfollowButton: IconButton = view.findViewById(R.id.unfollowButton)!!
    val messageButton: IconButton = view.findViewById(R.id.sendMessageButton)!!
    val pagerAdapter: TabPagerAdapter

    var pageCallback: VisibilityObserver? = null

    init {
        // Built from the same navigation controller and argument as stackNavigator, and handed
        // only to the page adapter.
        val itemPageTracker = ItemPageTracker(stackNavController, 1)
        val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)!!
        val pageHost: ViewPager2 = view.findViewById<ViewPager2>(R.id.pageHost)!!
        val context = view.context
        pagerAdapter = TabPagerAdapter(context, itemPageTracker)

        // The adapter has to be set before the mediator attaches, because TabLayoutMediator.attach
        // throws IllegalStateException when the pager has no adapter.
        pageHost.adapter = pagerAdapter

        // attach() creates one tab per adapter page and keeps the selected tab and the current
        // page in step, letting this dispatcher, which is given the holder and kind 0, set up each
        // tab.
        TabLayoutMediator(
            tabLayout,
            pageHost,
            TaskDispatcher(this, 0)
        ).attach()

        // The pager calls the transformer on each scroll update for its attached pages, so layout
        // requests repeat throughout a swipe.
        pageHost.setPageTransformer(MultiCallbackDispatcher(0))
    }
}
