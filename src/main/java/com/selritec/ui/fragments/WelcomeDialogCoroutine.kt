/*
 * Shows the library welcome dialog once the onboarding tooltip experiment has a variant, then
 * records a modal UI event. The run suspends until awaitVariantResult returns. Only the TOOLTIPS
 * variant gets the explainer text that mentions tooltips, and any other result gets the plain
 * text.
 */
package com.selritec.ui.fragments

import com.selritec.managers.logging.EventLogger
import androidx.appcompat.app.AlertDialog
import com.selritec.R
import com.selritec.lib.abtest.OnboardTooltipAbTest
import com.selritec.lib.abtest.OnboardTooltipTest
import com.selritec.network.api.MobileUIEventDisplayType
import com.selritec.network.api.MobileUIEventType
import com.selritec.network.api.TrackingNavPage

class WelcomeDialogCoroutine(private val fragment: LibraryFragment) {
    suspend fun run() {
        with(fragment) {
            val experiment = actionViewModel.getExperiment(OnboardTooltipAbTest::class)
            val tooltipVariant = experiment.awaitVariantResult(null)
            val isTooltips = tooltipVariant == OnboardTooltipTest.Variant.TOOLTIPS
            val messageId = if (isTooltips) R.string.promo_library_first_time_explainer_with_tooltips
                            else R.string.promo_library_first_time_explainer
            AlertDialog.Builder(requireContext()).run {
                setTitle(R.string.promo_announcement_title)
                setMessage(messageId)
                // The empty listener is enough, because an AlertDialog button dismisses the dialog
                // by default.
                setPositiveButton(R.string.got_it) { _, _ -> }
                // show does not wait for the user, so the event below is recorded as soon as the
                // dialog appears.
                show()
            }
            (eventRecorder as EventLogger).recordUiEvent(MobileUIEventType.WELCOME_TO_LIBRARY,
                                        TrackingNavPage.LIBRARY,
                                        MobileUIEventDisplayType.MODAL, null)

        }
    }
}
