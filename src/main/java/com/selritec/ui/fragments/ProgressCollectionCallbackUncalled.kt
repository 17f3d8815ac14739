// Roles of the merged class ProgressCollectionCallback (see ProgressCollectionCallback.kt) that
// nothing in this program reaches: its branches 2 (a CollectionListFragment's collections), 3 and 4
// (a search screen's offline state and pro pages, with SearchPagerSync and SearchPage). No code
// builds the callback with these branches, and CollectionListFragment, SearchPagerSync and
// SearchPage exist nowhere here. The three imports at the end served only those branches; kept in
// ProgressCollectionCallback they pulled SearchInputController and ServiceProvider into the start.
// These lines are kept as they were; the build never compiles this file (the pom excludes
// *Uncalled.*).
package com.selritec.ui.fragments

import pager.SearchPagerSync

// branches of invoke's when (branch)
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

import com.selritec.ui.adapters.SearchTypePagerAdapter
import app.provider.ServiceProvider
import app.search.SearchInputController
