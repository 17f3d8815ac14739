/*
 * Combines the document view's loaded flow with the work's download-state flow into "loaded and
 * not downloaded", and feeds that to a SingleWorkFlowCollector. It does nothing when no document
 * view fragment exists, and otherwise suspends while the combined flow is collected.
 */
package com.selritec.ui.fragments

import kotlinx.coroutines.flow.combine

class DocumentStateCollector(private val fragment: SingleWorkFragment) {

    suspend fun collectLoadingState() {
        val documentLoadedFlow = fragment.documentViewFragment?.documentLoadedStateFlow

        val stateFlow = fragment.libraryViewModel.observeWorkState(fragment.documentViewModel.workId)

        if (documentLoadedFlow != null) {
            documentLoadedFlow.combine(stateFlow) { isDocumentLoaded, isWorkDownloaded ->
                isDocumentLoaded && !isWorkDownloaded
            }.collect(SingleWorkFlowCollector(fragment, 1))
        }
    }
}
