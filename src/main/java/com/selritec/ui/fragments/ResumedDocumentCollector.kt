/*
 * Feeds document state into a UiStateCollector while the fragment is resumed, cancelling on pause
 * and restarting on each resume.
 */
package com.selritec.ui.fragments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class ResumedDocumentCollector(private val fragment: SingleWorkFragment) {

    suspend fun collectWhileResumed() {
        fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            fragment.documentViewModel.documentState.collect(UiStateCollector(fragment, 0))
        }
    }

}
