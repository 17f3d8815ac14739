package com.selritec.ui.fragments

import android.view.View
import androidx.lifecycle.viewModelScope
import app.deeplink.TaggedLogger
import navigation.findNavController
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingNavPage
import com.soldebex.pdf.controls.t2_2
import kotlinx.coroutines.launch

/** Fragment-backed click listener. */
class FragmentClickListener(
    private val fragment: SingleWorkFragment,
    private val actionId: Int
) : View.OnClickListener { 
	
	/**
	 * actionId picks the action: 0 adds to the library, 1 removes from it, 2 navigates up, and any
	 * other value collapses the view-mode panel.
	 */
	override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                fragment.dismissSaveTooltip()
                fragment.addToLibrary()
            }
            1 -> {
                t2_2.n("onRemoveFromLibrary ${fragment.documentViewModel.workId}")

                // Skip the removal when the work is not in the library, as the page observes it (an
                // unobserved map of the library holds no value).
                // Only an exact true continues, so a null value counts as not in the library and
                // ends the click.
                if (fragment.savedState.value != true) {
                    TaggedLogger.log(fragment.logger, "Already not in library")
                    return
                }

                val viewModel = fragment.libraryViewModel
                val work = fragment.documentViewModel

                // The removal runs in the library view model's scope, and the event below is
                // recorded without waiting for it.
                viewModel.viewModelScope.launch {
                    viewModel.removeFromLibrary(work.workId)
                }

                fragment.eventRecorder.recordActionEvent(
                        TrackingActionType.DELETE,
                        TrackingActionTargetType.CALL_TO_ACTION_BUTTON,
                        navPage = TrackingNavPage.SWP_PAPER)
            }
            2 -> fragment.findNavController().pop()
            else -> fragment.collapseViewModePanel()
        }
    }
}
