/*
 * Keeps the popular-topics ChipGroup in step with searchPager while the fragment is RESUMED,
 * restarting collection on each resume.
 */
package com.selritec.ui.fragments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.selritec.dataSources.ExploreTopic
import kotlinx.coroutines.flow.map
import app.academia.models.ResearchInterestModel
import com.google.android.material.chip.ChipGroup
import kotlinx.coroutines.flow.collectLatest

suspend fun SearchTopicsDialogFragment.observePopularChips(popularRi: ChipGroup) {

        repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // Topics become a map from researchId to a model titled from its string resource,
            // where a later duplicate id wins; collectLatest cancels an unfinished update when
            // newer topics arrive.
            topicsViewModel.searchPager.map { topics -> (topics as List<*>).map { it as ExploreTopic }.associate { it.researchId to ResearchInterestModel(it.researchId, getString(it.titleResId)) } }
                .collectLatest { SearchTopicsDialogFragment.updateChips(this@observePopularChips, popularRi, it) { item -> createTopicButton(item) } }
        }
    }
