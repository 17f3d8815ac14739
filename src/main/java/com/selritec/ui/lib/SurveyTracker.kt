/*
 * Before showing a survey, loads the current session's user and the first launched app version,
 * pushes them to the shared survey instance as user properties, then shows the survey named by the
 * alias.
 */
package com.selritec.ui.lib

import com.selritec.dataSources.AppVersionTracker
import com.selritec.dataSources.user.UserProfileRepository
import com.selritec.managers.SessionObserver
import com.garralin.Garralin
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlinx.coroutines.flow.first
import util.DateFormats

class SurveyTracker(
    private val sessionStore: SessionObserver,
    private val appGlobalPrefsHelper: AppVersionTracker,
    private val userRepository: UserProfileRepository
) {

    suspend fun showSurvey(surveyAlias: GarralinManager.SurveyAlias) {
        val instance = Garralin.getInstance()
        // Suspends until observeSession emits once; with no user model, premium and creation date
        // are sent as null.
        val user = userRepository.observeSession(sessionStore, false).first().model
        val firstLaunchedVersion = appGlobalPrefsHelper.parseFirstLaunchedVersion()
        with(instance) {
            setUserProperty("user_is_premium", user?.premium?.toString())
            val creationDate = user?.createdAt?.let {
                DateFormats.accountCreationFormat.format(it)
            }
            setUserProperty("account_creation_date", creationDate)
            setUserProperty("first_launched_version", firstLaunchedVersion.toString())
            // Packs the version into one integer: for 3.4.5 this is 2*1000000 + 4*1000 + 5 =
            // 2004005; major 0 is clamped to 0 rather than going negative, and negative minor or
            // patch become 0.
            val major = max(0, firstLaunchedVersion.major - 1) * 1000000
            val minor = max(DEFAULT_VERSION_PART, firstLaunchedVersion.minor) * 1000
            val patch = max(DEFAULT_VERSION_PART, firstLaunchedVersion.patch)
            setUserProperty("first_launched_version_int", (major + minor + patch).toString())
        }
        instance.showSurvey(surveyAlias.aliasName)
    }

    companion object {

        val RETRY_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(5)
        val TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(10)

        private const val DEFAULT_VERSION_PART = 0

    }

}
