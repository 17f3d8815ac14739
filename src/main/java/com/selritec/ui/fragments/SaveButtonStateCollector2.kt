package com.selritec.ui.fragments

import android.view.View
import androidx.core.view.isVisible
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.Flow

/**
 * Observes whether the current work is saved in the library and toggles the
 * save button between its saved and un-saved views.
 */
class SaveButtonStateCollector2(
  private val owner: SingleWorkFragment,
  private val savedButton: View,
  private val saveButton: View,
) {
  /**
   * Suspends for as long as the flow keeps emitting, so the caller's scope decides when observing
   * stops.
   */
  suspend fun observe() {
    val libraryItems = owner.libraryViewModel
        val workId = owner.documentViewModel.workId

        // Each emission sets both buttons at once, so exactly one of them is visible after the
        // first value arrives.
        (libraryItems.observeWorkState(workId) as Flow<Boolean>).collect { saved ->
        savedButton.isVisible = saved
        saveButton.isVisible = !saved
    }
  }
}
