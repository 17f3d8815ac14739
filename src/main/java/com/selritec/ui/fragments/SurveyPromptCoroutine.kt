/*
 * Waits for SurveyTracker.TIMEOUT_MILLIS, then shows SWP_ONLY_SURVEY; cancelling the calling
 * coroutine during the delay skips the survey.
 */
package com.selritec.ui.fragments

import com.selritec.ui.lib.GarralinManager
import com.selritec.ui.lib.SurveyTracker
import kotlinx.coroutines.delay

suspend fun showSurveyPrompt(fragment: SingleWorkFragment) {
    delay(SurveyTracker.TIMEOUT_MILLIS.toLong())
    fragment.uiLibraryHelper.showSurvey(GarralinManager.SurveyAlias.SWP_ONLY_SURVEY)
}
