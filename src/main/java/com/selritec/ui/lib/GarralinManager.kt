package com.selritec.ui.lib

import com.garralin.Garralin
import common.DateFormats
import java.util.concurrent.TimeUnit
import prefs.AppGlobalPrefsHelper
import repositories.UserRepository
import session.SessionStore
import util.awaitResult

/**
 * Manages operations related to Garralin
 */
class GarralinManager(
        private val sessionStore: SessionStore,
        private val appGlobalPrefsHelper: AppGlobalPrefsHelper,
        private val userRepository: UserRepository) {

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

    /**
     * Sets the user properties and shows the Garralin survey for [surveyAlias].
     */
    suspend fun showSurvey(surveyAlias: SurveyAlias) {
        val garralin = Garralin.getInstance()
        // A null user leaves the premium and creation-date properties null.
        val me = userRepository.loadUser(sessionStore, false).awaitResult().user
        val version = appGlobalPrefsHelper.firstLaunchedVersion()
        garralin.setUserProperty("user_is_premium", me?.isPremium?.toString())
        garralin.setUserProperty("account_creation_date", me?.createdAt?.let { DateFormats.dateFormat.format(it) })
        garralin.setUserProperty("first_launched_version", "$version")
        // Encodes the version as (major-1)*1000000 + minor*1000 + patch, each term clamped at 0.
        // Example: 3.2.15 → 2002015. Majors 0 and 1 both give 0, and a minor or patch above 999
        // spills into the next field.
        garralin.setUserProperty("first_launched_version_int", "${(Math.max(0, version.major - 1)) * 1000000 + (Math.max(0, version.minor)) * 1000 + Math.max(0, version.patch)}")
        garralin.showSurvey(surveyAlias.aliasName)
    }

}
