/*
 * Decides which newsfeed list reaches the home adapter and keeps the fragment's feed state in step
 * with it. HomeFeedListCallback is one function object whose kind picks the role: kind 0 handles
 * the personal feed's list, and any other kind handles the generic feed's list. Both handlers
 * share the fragment's isGenericFeed flag. The personal handler may set that flag when its list
 * comes back empty, and the generic handler only draws while it is set, so one list at a time owns
 * the adapter.
 */
package com.selritec.ui.fragments.home

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.selritec.dataSources.AppConfigRepository
import com.selritec.lib.abtest.OnboardResearchInterestsAbTest
import com.selritec.viewModels.AbTestViewModel
import com.selritec.viewModels.FeatureFlagViewModel
import com.selritec.viewModels.lib.LoadingState
import app.newsfeed.NewsfeedAdapter
import app.feed.ui.CellConfig
import kotlinx.coroutines.launch
import app.academia.models.NewsfeedItem
import com.selritec.viewModels.NewsfeedViewModel
import com.selritec.viewModels.WorkCellStateViewModel

class HomeFeedListCallback(private val kind: Int,private val owner: NewsfeedFragment,private val adapter: NewsfeedAdapter) : Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> return Handle(value, owner, adapter)
            else -> return Handle_2(value, owner, adapter)
        }
    }
}

@Suppress("UNCHECKED_CAST")
private fun Handle_2(value: Any?, owner: NewsfeedFragment, adapter: NewsfeedAdapter): Any {
    // The cast allows null, so a null list flows into the empty-feed handling. A non-list value
    // fails with ClassCastException.
    val feed = value as List<NewsfeedItem>?
    if (owner.isGenericFeed) {
        // Only runs while the generic feed is active, so a late generic page cannot overwrite a
        // personal feed that has since arrived.
        owner.showNullState = feed.isNullOrEmpty()
        owner.updatePanelVisibility()
        adapter.submitItems(
            feed,
            CellConfig(
                false,
                false,
                false,
                false,
                false,
            )
        )
        owner.isScrollLoadPending = true
    }
    return Unit
}

@Suppress("UNCHECKED_CAST")
private fun Handle(
    value: Any?,
    owner: NewsfeedFragment,
    adapter: NewsfeedAdapter
): Any {
    // Null and empty lists are treated alike, both here and in the null-state flag below.
    val feed = value as List<NewsfeedItem>?
    if (feed.isNullOrEmpty()) {
        val rail = (owner.listViewModel as FeatureFlagViewModel)
            .isFeatureEnabled(AppConfigRepository.Feature.EXPLORE_TOPICS)
        // An empty list only turns on the generic fallback while EXPLORE_TOPICS is off. With the
        // flag on, isGenericFeed keeps its previous value.
        if (!rail) {
            // The personal feed is empty: fall back to the generic feed.
            owner.isGenericFeed = true
            val feedVM = owner.feedViewModel.genericFeed
            // A page is requested only when more data is available, which avoids repeat fetches
            // while a page is loading or the data is exhausted. The coroutine runs in the paging
            // view model's scope, so it outlives this view.
            if (feedVM.loadingState.value == LoadingState.MORE_AVAILABLE) {
                val pagingViewModel = feedVM.pagingViewModel
                pagingViewModel.viewModelScope.launch {
                    feedVM.fetchNextPage(pagingViewModel)
                }
            }

            val home = owner.trackingViewModel as AbTestViewModel
            val test = home.getExperiment(
                OnboardResearchInterestsAbTest::class
            ) as OnboardResearchInterestsAbTest
            // launchWhenStarted suspends the prompt whenever the view lifecycle drops below
            // STARTED, and cancels it when the view is destroyed.
            owner.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                ResearchInterestsPromptCoroutine(owner, test)
            }
        }
    } else {
        // A non-empty personal list always wins back the adapter from the generic feed.
        owner.isGenericFeed = false
    }

    if (!owner.isGenericFeed) {
        adapter.submitItems(
            feed,
            CellConfig(
                false,
                true,
                true,
                false,
                true,
            )
        )
        owner.isScrollLoadPending = true
        // A saved scroll position is applied once, after the list is submitted, and then cleared,
        // so later updates do not jump back to it.
        val state = owner.scrollState
        if (state != null) {
            val layoutManager = owner.layoutManager
            layoutManager?.onRestoreInstanceState(state)
            owner.scrollState = null
        }
        // This branch sees an empty list only when EXPLORE_TOPICS kept the personal feed active,
        // and in that case the null-state panel shows.
        owner.showNullState = if (feed.isNullOrEmpty()) true else false
        owner.updatePanelVisibility()
    }
    return Unit
}

// The generic (fallback) feed of the home view model, and the view model whose scope it pages in.
private val WorkCellStateViewModel.genericFeed: NewsfeedViewModel get() = viewModelCallbacks
private val NewsfeedViewModel.pagingViewModel: WorkCellStateViewModel get() = workCellViewModel
