package com.selritec.ui.fragments

import com.google.android.material.snackbar.Snackbar
import android.view.View
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.feed.ui.WorkCellViewHolder
import com.selritec.dataSources.DataResult
import com.selritec.dataSources.Failure
import com.selritec.dataSources.Success
import com.selritec.dataSources.implementation.LibraryDataSourceImpl
import com.selritec.dataSources.user.UserData
import com.selritec.lib.net.ConnectivityMonitorInterface
import com.selritec.network.api.MentionsResponse
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.adapters.MentionsAdapter
import com.selritec.ui.adapters.SearchTypePagerAdapter
import com.selritec.ui.adapters.WorkListAdapter
import com.selritec.ui.controls.NullStatePanel
import com.selritec.viewModels.EditProfileViewModel
import com.selritec.viewModels.MentionData
import com.selritec.viewModels.MentionsViewModel
import app.debug.Assertions
import app.dispatch.ClickDispatcher
import kotlinx.coroutines.launch
import pager.SearchPagerSync
import app.provider.ServiceProvider
import app.search.SearchInputController

/**
 * One callback class serves several observers. `branch` picks the behaviour, and `first`, `second`
 * and `third` are cast to different types in each branch, so pairing a branch with the wrong
 * arguments throws ClassCastException.
 */
class ProgressCollectionCallback(val first: Any?, val branch: Int, val second: Any?, val third: Any?) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (branch) {
            0 -> {
                // A null state hides the progress bar and triggers nothing else.
                val state = p1 as EditProfileViewModel.State?
                val fragment = second as EditProfileFragment
                (first as ProgressBar).visibility =
                    if (state == EditProfileViewModel.State.LOADING) View.VISIBLE else View.GONE
                when (state) {
                    EditProfileViewModel.State.SAVED -> {
                        val builder = w3.b_2(fragment.requireContext())
                        builder.q(2131952156)
                        val params = builder.c as j.b_2
                        params.k = params.a.getText(2131951843)
                        params.m = EditProfileDialogListener(fragment)
                        builder.p()
                    }
                    EditProfileViewModel.State.FAILED -> {
                        val view = third as CoordinatorLayout
                        Snackbar.make(view, 2131953079, Snackbar.LENGTH_LONG).show()
                    }
                    else -> {}
                }
            }
            1 -> {
                // A cell without a work is ignored, so nothing is removed and no snackbar is
                // shown.
                val work = (p1 as WorkCellViewHolder).work
                if (work != null) {
                    val adapter = first as WorkListAdapter
                    val workId = work.id
                    // Position of the removed work in the list, or -1 if it is not listed.
                    adapter.removedPosition = adapter.items.indexOfFirst { it.work.id == workId }
                    val fragment = second as LibraryFragment
                    val dataSource = fragment.viewModel.dataSource as LibraryDataSourceImpl
                    Assertions.checkState()
                    // The deletion runs asynchronously, and the snackbar appears without waiting
                    // for it.
                    dataSource.launch { dataSource.markWorkDeleted(workId) }
                    val snackbar = Snackbar.make(third as View, 2131953081, Snackbar.LENGTH_LONG)
                    snackbar.setAction(snackbar.context.getText(2131953077), ClickDispatcher(8, fragment, work))
                    snackbar.show()
                }
            }
            2 -> {
                val collection = p1 as List<*>?
                val fragment = first as CollectionListFragment
                val emptyPanel = second as NullStatePanel
                val recyclerView = third as RecyclerView
                // The saved scroll state is applied once and then cleared, so later emissions do
                // not jump back to it.
                val savedState = fragment.savedListState
                if (savedState != null) {
                    fragment.layoutManager.onRestoreInstanceState(savedState)
                    fragment.savedListState = null
                }
                // A null collection is handled the same as an empty one.
                if (collection.isNullOrEmpty()) {
                    emptyPanel.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                } else {
                    emptyPanel.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                }
            }
            3 -> {
                val type = p1 as ConnectivityMonitorInterface.NetworkType?
                val searchFragment = second as SearchFragment
                val inputController = third as SearchInputController
                // Only NONE counts as offline, so a null type is treated as online.
                val offline = type == ConnectivityMonitorInterface.NetworkType.NONE
                (first as NullStatePanel).visibility = if (offline) View.VISIBLE else View.GONE
                val controller = searchFragment.searchViewPagerController
                val viewPager = controller.viewPager
                val tabs = controller.tabs
                if (offline) {
                    tabs.visibility = View.GONE
                    viewPager.visibility = View.GONE
                } else if (controller.resultsVisible) {
                    tabs.visibility = View.VISIBLE
                    viewPager.visibility = View.VISIBLE
                }
                inputController.setSearchVisible(!offline)
                // Re-run the search once the connection comes back.
                if (searchFragment.wasOffline == true && !offline) {
                    inputController.viewModel?.search(inputController.searchInput.text.toString())
                }
                // This is stored after the check so the next emission compares against this one. A
                // null starting value never triggers a re-search.
                searchFragment.wasOffline = offline
            }
            4 -> {
                val userData = p1 as UserData
                val searchFragment = first as SearchFragment
                val pagerAdapter = second as SearchTypePagerAdapter
                val pagerSync = third as SearchPagerSync
                // A missing user counts as non-pro.
                val isPro = userData.user?.isPro ?: false
                val (type, page) = if (isPro) {
                    Pair(SearchPageFragment.Type.ADVANCED, TrackingNavPage.SEARCH_FULL_TEXT)
                } else {
                    Pair(null, TrackingNavPage.SEARCH_MARKETING)
                }
                // Only the middle page is rebuilt, and `pages` must hold at least three entries or
                // indexing throws.
                val pages = listOf(
                    searchFragment.pages[0],
                    SearchPage(
                        type,
                        page,
                        searchFragment.viewModel.resultsViewModel,
                        searchFragment.pages[1].tabInitializer
                    ),
                    searchFragment.pages[2]
                )
                searchFragment.pages = pages
                // Both positions are cleared first, so a type that is no longer present stays null
                // instead of keeping a stale index.
                pagerAdapter.advancedPosition = null
                pagerAdapter.basicPosition = null
                // `zip` stops at the shorter list. Only positions whose page compares unequal are
                // passed to `j`.
                for ((index, pair) in (pagerAdapter.pages zip pages).withIndex()) {
                    if (pair.first != pair.second) {
                        pagerAdapter.j(index)
                    }
                    when (pair.second.type) {
                        SearchPageFragment.Type.ADVANCED -> pagerAdapter.advancedPosition = index
                        SearchPageFragment.Type.BASIC -> pagerAdapter.basicPosition = index
                        else -> {}
                    }
                }
                pagerAdapter.pages = pages
                pagerSync.isPro = isPro
                val fragment = pagerSync.fragment
                val host = ServiceProvider.findNavHost(fragment)
                // A non-pro user on a page with a null type gets offsets -1f and 0f. Every other
                // case gets 0f and 1f.
                if (!pagerSync.isPro) {
                    val currentItem = pagerSync.viewPager.currentItem
                    if (pagerSync.adapter.pages[currentItem].type == null) {
                        host.updateFragmentOffset(fragment, -1f)
                        pagerSync.updateOffset(0f)
                    } else {
                        host.updateFragmentOffset(fragment, 0f)
                        pagerSync.updateOffset(1f)
                    }
                } else {
                    host.updateFragmentOffset(fragment, 0f)
                    pagerSync.updateOffset(1f)
                }
            }
            else -> {
                val result = p1 as DataResult?
                @Suppress("UNCHECKED_CAST")
                val liveData = first as androidx.lifecycle.V_2<MentionData>
                val viewModel = second as MentionsViewModel
                val activeTab = third as MentionsAdapter.ActiveTab
                // If the live data has no value, the error is logged and nothing is posted.
                var data = liveData.d() as MentionData?
                if (data == null) {
                    com.soldebex.pdf.controls.t2_2.o(6, "Mention liveData wasn't initialized properly: $activeTab", null)
                } else {
                    // Once data exists, a null result throws NullPointerException.
                    result!!
                    if (result is Success) {
                        val response = result.data as MentionsResponse
                        val mentions = response.mentions ?: emptyList()
                        val meta = response.meta
                        // New mentions go before existing ones, so [a, b] plus a response of [c]
                        // gives [c, a, b]. The response meta replaces the old meta.
                        data = MentionData(data.userProfile, mentions + data.mentions, meta)
                    } else if (result is Failure) {
                        // On failure the data is unchanged but is still posted again, and the
                        // count is refreshed from its existing meta.
                        viewModel.errorMessage.l(result.error.toString())
                    }
                    viewModel.metaCount = data.meta?.counts
                    liveData.l(data)
                }
            }
        }
        return Unit
    }

}
