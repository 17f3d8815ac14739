/*
 * Shows a user's followers and following lists as two swipeable tabs, whose pages come from
 * loaders cached per user id in an activity-scoped view model. onCreate takes the factory and
 * event recorder from the application component, reads the user id, and picks the starting tab
 * from the saved bundle or from the arguments. onCreateView builds the pager, its adapter and the
 * tab mediator, then applies that tab once. Scroll states and the selected tab are kept in fields
 * across onStop and in the bundle across recreation, and are handed back into each new adapter.
 */
package com.selritec.ui.fragments

import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.ui.listeners.CallbackDispatcher
import com.selritec.AcademiaApplication
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.activities.ObserverWrapper
import com.selritec.viewModels.FollowPageLoader
import com.selritec.viewModels.FollowViewModel
import com.selritec.viewModels.PaperCacheViewModel
import com.google.android.material.tabs.TabLayout
import app.feed.ui.TabPage
import app.navigation.NavEntity
import app.viewpager.PagerScrollListener
import com.google.android.material.tabs.TabLayoutMediator

class FollowListFragment : Fragment() {
    internal lateinit var tabLayout: TabLayout
    internal lateinit var viewPagerAdapter: FollowListPagerAdapter
    /**
     * Stays -1 unless onCreate finds a USER NavEntity; loaders are keyed by this value, so any
     * other argument uses the -1 slot.
     */
    private var userId = -1
    internal val userViewModel by activityViewModels<FollowViewModel> { viewModelFactory }
    private val followListViewModel by activityViewModels<PaperCacheViewModel> { viewModelFactory }
    /**
     * Per-page layout manager states, filled from the bundle or by onStop and passed to each new
     * adapter; null makes the adapter start with an empty array.
     */
    private var pageScrollStates: SparseArray<Parcelable>? = null
    /**
     * Tab index to show once when the pager is built, 0 for followers and 1 for following; null
     * leaves the pager on its current page.
     */
    private var selectedTab: Int? = null
    var startTab: String? = null
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    internal lateinit var eventRecorder: LoggingCallbacks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = activity?.application
        if (application is AcademiaApplication) {
            // viewModelFactory must be set here, before userViewModel is first read at the end of
            // onCreate, because the activityViewModels delegates read it lazily.
            application.appComponent()?.let { appComponent ->
                viewModelFactory = appComponent.viewModelMap.get()
                eventRecorder = appComponent.analyticsTracker.get()
            }
        }
        val navEntity = arguments?.getParcelable<NavEntity>("NavEntity")
        if (navEntity != null && navEntity.entityType == TrackingEntityType.USER) {
            // entityId is forced non-null for USER entities and narrowed to Int.
            this.userId = navEntity.entityId!!.toInt()
        }
        when {
            // A restored bundle takes precedence over the StartTab argument, and a missing
            // SelectedTab key falls back to 0.
            savedInstanceState != null -> {
                pageScrollStates = savedInstanceState.getSparseParcelableArray("PageScrollStates")
                selectedTab = savedInstanceState.getInt("SelectedTab", 0)
            }
            else -> {
                // stringMap is keyed by enum names, so "FOLLOWING" gives 1; null or any other
                // string matches neither case and leaves selectedTab null.
                when (val requestedTab = Tab.stringMap[arguments?.getString("StartTab")]) {
                    Tab.FOLLOWERS -> selectedTab = 0
                    Tab.FOLLOWING -> selectedTab = 1
                    else -> {
                        val message = "Unexpected tab requested '$requestedTab'"
                        androidx.fragment.app.u_2.w(message, message)
                    }
                }
            }
        }
        // The fragment itself is the owner here, so this observer lasts until the fragment is
        // destroyed, unlike the view-scoped one added in onCreateView.
        userViewModel.getFeed(userId).followState.observe(this, ObserverWrapper(3, FollowListStateHandler(this, 0) as (Any?) -> Unit))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(2131558597, container, false)
        val viewPager = rootView.findViewById<ViewPager2>(2131364185)!!
        tabLayout = rootView.findViewById(2131362584)!!
        // The order of this list fixes the tab positions that selectedTab's 0 and 1 refer to.
        val tabs = listOf(
            TabPage(
                TrackingNavPage.FOLLOWER_TAB,
                followListViewModel.followerLoaders.getOrPut(userId) {
                    // getOrPut reuses the loader already cached for this user in the
                    // activity-scoped view model, so a recreated view keeps the loaded pages
                    // instead of starting over.
                    FollowPageLoader(followListViewModel, userId, 0)
                },
                2131952576,
                2131952575
            ),
            TabPage(
                TrackingNavPage.FOLLOWING_TAB,
                followListViewModel.followingLoaders.getOrPut(userId) {
                    FollowPageLoader(followListViewModel, userId, 1)
                },
                2131952578,
                2131952577
            )
        )
        // pageScrollStates gives the new adapter the saved scroll positions, and it restores each
        // one on the first bind of its page.
        viewPagerAdapter = FollowListPagerAdapter(this, tabs, pageScrollStates)
        viewPager.adapter = viewPagerAdapter
        TabLayoutMediator(tabLayout, viewPager, CallbackDispatcher(29)).attach()
        val primaryObserver = ObserverWrapper(3, FollowListStateHandler(this, 1) as (Any?) -> Unit)
        // Tied to viewLifecycleOwner, so it is removed with the view and does not pile up when the
        // view is recreated.
        userViewModel.getFeed(userId).followState.observe(viewLifecycleOwner, primaryObserver)
        viewPager.registerOnPageChangeCallback(PagerScrollListener(this))
        // Applied without animation, then cleared, so a later view only jumps if onStop or the
        // bundle sets it again.
        selectedTab?.let { requestedSelectedTab ->
            viewPager.setCurrentItem(requestedSelectedTab, false)
            selectedTab = null
        }
        return rootView
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // This can run before onCreateView has built an adapter; the check skips saving in that
        // case.
        if (::viewPagerAdapter.isInitialized) {
            outState.putSparseParcelableArray("PageScrollStates", viewPagerAdapter.collectSavedStates())
            outState.putInt("SelectedTab", tabLayout.selectedTabPosition)
        }
    }

    override fun onStop() {
        super.onStop()
        // Keeping the states in fields lets a view rebuilt without a bundle get them back in
        // onCreateView.
        pageScrollStates = viewPagerAdapter.collectSavedStates()
        selectedTab = tabLayout.selectedTabPosition
    }

    enum class Tab {
        FOLLOWERS,
        FOLLOWING;

        companion object {
            /**
             * Keys are the enum names, so the lookup is case-sensitive and matches only
             * "FOLLOWERS" and "FOLLOWING".
             */
            val stringMap: Map<String, Tab> = entries.associateBy { it.name }
        }
    }
}
