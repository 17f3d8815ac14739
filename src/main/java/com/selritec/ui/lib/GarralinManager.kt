package com.selritec.ui.lib

import com.garralin.Garralin
import java.util.concurrent.TimeUnit

/**
 * Manages operations related to Garralin
 */
class GarralinManager(
) {

    /**
     * Pre-defined constants for the module.
     */
    companion object {
        const val UNUSED_FLAG = 0
        val SURVEY_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(10)
        val SURVEY_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(5)
    }

    /**
     * Aliases of the Garralin surveys.
     */
    enum class SurveyAlias(val aliasName: String) {
        SWP_ONLY_SURVEY("swp_only_survey"),
        HOME_ONLY_SURVEY("home_only_survey")
    }


}
