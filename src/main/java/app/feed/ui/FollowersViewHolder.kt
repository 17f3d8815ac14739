package app.feed.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.navigation.BackStackManager
import app.navigation.NavDestination
import app.navigation.NavEntity
import com.selritec.R
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.controls.NullStatePanel
import com.selritec.ui.fragments.FollowListAdapter
import com.selritec.ui.fragments.FollowListFragment
import com.selritec.ui.fragments.UserProfileFragment
import com.selritec.viewModels.FollowViewModel
import com.selritec.viewModels.lib.LoadingState
import lists.PagedListHolder
import navigation.AppNavigator

/**
 * One page of the follow lists (followers or following): the people list, its empty state and a
 * progress spinner. FollowListPagerAdapter binds a [TabPage] to it; a tap on a person opens the
 * person's profile, and the follow buttons follow or unfollow through [userViewModel].
 */
class FollowersViewHolder(
    parent: ViewGroup,
    fragment: FollowListFragment,
    val navigator: AppNavigator,
    val userViewModel: FollowViewModel,
    val navController: BackStackManager,
    val eventRecorder: LoggingCallbacks
) : BaseCellViewHolder(parent, R.layout.page_follow_list), PagedListHolder {
    val lifecycleOwner: LifecycleOwner = fragment.viewLifecycleOwner
    val recyclerView: RecyclerView = itemView.findViewById(R.id.follow_list_recycler)!!
    val emptyStatePanel: NullStatePanel = itemView.findViewById(R.id.follow_list_empty)!!
    val progressBar: ProgressBar = itemView.findViewById(R.id.follow_list_progress)!!
    override val layoutManager = LinearLayoutManager(context)

    /** The ids of the people the signed-in user follows or has asked to follow. */
    val pendingFollows = userViewModel.observePending()

    /** The position of the bound page, null until one is bound. */
    var pagePosition: Int? = null
    var tabPage: TabPage? = null
    lateinit var adapter: FollowListAdapter

    init {
        recyclerView.layoutManager = layoutManager
    }

    /**
     * The empty state shows once the page's list is complete with nobody in it; the spinner while
     * a page loads into an empty list.
     */
    fun updateEmptyState(loadingState: Any?) {
        val empty = adapter.profiles.isEmpty()
        emptyStatePanel.visibility = if (empty && loadingState == LoadingState.FINISHED) View.VISIBLE else View.GONE
        progressBar.visibility = if (empty && loadingState == LoadingState.LOADING) View.VISIBLE else View.GONE
    }

    fun openProfile(userId: Int) {
        val arguments = Bundle()
        arguments.putParcelable("NavEntity", NavEntity(TrackingEntityType.USER, userId.toLong()))
        navController.navigate(NavDestination(UserProfileFragment::class, arguments, TrackingNavPage.USER_PROFILE))
    }
}
