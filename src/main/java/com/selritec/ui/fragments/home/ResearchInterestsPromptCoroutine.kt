/*
 * Shows the research-interests bottom sheet at most once per install, using a persisted
 * EverShownRIDialog flag. It suspends while it awaits the A/B variant. For any variant other than
 * SEARCH, it records the flag, shows the sheet and logs a navigation event. A SEARCH result leaves
 * the flag unset, so the variant is checked again on the next call.
 */
package com.selritec.ui.fragments.home

import com.selritec.dataSources.LaunchInfoPrefs
import com.selritec.lib.abtest.OnboardResearchInterestsAbTest
import com.selritec.lib.abtest.OnboardResearchInterestsTest
import com.selritec.network.api.TrackingNavPage
import com.selritec.network.api.TrackingNavType
import com.selritec.ui.fragments.RIBottomSheetDialog
import com.selritec.managers.logging.EventLogger

internal suspend fun ResearchInterestsPromptCoroutine(owner: NewsfeedFragment, test: OnboardResearchInterestsAbTest) {
    // The shown-flag lives in the LaunchInfoPrefs store, which keeps it apart from other
    // preferences.
    val prefs = owner.v2DataSource.getPrefs(LaunchInfoPrefs)
    if (prefs.getBoolean("EverShownRIDialog", false)) {
        // Already shown; skip the variant lookup.
    } else {
        val variant =
            test.awaitVariantResult(null)
        if (variant != OnboardResearchInterestsTest.Variant.SEARCH) {
            // The flag is written before the sheet is shown, and apply() saves it asynchronously.
            prefs.edit().putBoolean("EverShownRIDialog", true).apply()
            RIBottomSheetDialog().show(
                owner.parentFragmentManager,
                "ResearchInterestSheet"
            )
            (owner.getEventRecorder() as EventLogger).recordNavEvent(
                TrackingNavType.GOTO,
                TrackingNavPage.HOME,
                TrackingNavPage.RI_DRAWER,
                null,
                null
            )
        }
    }
}

// The home feed's event recorder, as the prompt reports through it.
private fun NewsfeedFragment.getEventRecorder() = eventRecorder
