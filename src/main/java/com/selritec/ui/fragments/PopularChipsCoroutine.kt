package com.selritec.ui.fragments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.n2_2
import com.google.android.material.chip.ChipGroup
import kotlinx.coroutines.flow.collectLatest

suspend fun SearchTopicsDialogFragment.observePopularChips(popularRi: ChipGroup) {

        // Collection restarts on each resume and is cancelled when the dialog drops below RESUMED.
        // collectLatest abandons a chip update once newer data arrives.
        repeatOnLifecycle(Lifecycle.State.RESUMED) {
            n2_2(topicsViewModel.searchPager, this@observePopularChips, 2)
                .collectLatest { updateChips(popularRi, it) { item -> createTopicButton(item) } }
        }
    }
