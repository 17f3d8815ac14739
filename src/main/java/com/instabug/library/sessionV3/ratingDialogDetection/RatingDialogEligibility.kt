package com.instabug.library.sessionV3.ratingDialogDetection

import app.providers3.RatingPreferences
import app.providers3.SessionConfigurations
import java.util.concurrent.Executor

class RatingDialogEligibility(
    private val rateDetectionConfigs: RatingPreferences,
    private val sessionConfigs: SessionConfigurations,
    private val executor: Executor
) {

    private var lastShownTime: Long? = null

    /**
     * Eligible only when sessions and rating dialog detection (the ratingDialogDetection
     * preference behind isEnabled) are both enabled.
     */
    fun isEligible() =
        sessionConfigs.isEnabled && rateDetectionConfigs.isEnabled
}
