// Roles of GarralinManager (see GarralinManager.kt) that nothing in this program reaches: its
// constructor's dependencies and its showSurvey. Nothing constructs GarralinManager (the app's
// survey prompts go through SurveyTracker, which the object graph provides), and the types these
// lines use (common.DateFormats, prefs.AppGlobalPrefsHelper, repositories.UserRepository,
// session.SessionStore, util.awaitResult) exist nowhere here; the class keeps its SurveyAlias
// enum and constants, which the app uses. These lines are kept as they were; the build never
// compiles this file (the pom excludes *Uncalled.*).
package com.selritec.ui.lib

import common.DateFormats
import prefs.AppGlobalPrefsHelper
import repositories.UserRepository
import session.SessionStore
import util.awaitResult

// constructor parameters
        private val sessionStore: SessionStore,
        private val appGlobalPrefsHelper: AppGlobalPrefsHelper,
        private val userRepository: UserRepository) {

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
