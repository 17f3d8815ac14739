/*
 * Records app-level navigation events by keeping one shared count of started activities in the
 * event logger. onCreate takes the logger from the application component. onStart raises the
 * count, and on the 0→1 step it records a LAUNCH or FOREGROUNDED event with deep-link and
 * notification details, plus a FRESH_INSTALL event the first time ever. onStop lowers the count,
 * and on reaching 0 it records EXIT or BACKGROUNDED. onStart and onStop both need onCreate to have
 * set eventRecorder to an EventLogger.
 */
package com.selritec.ui.activities

import android.app.NotificationManager
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.selritec.AcademiaApplication
import com.selritec.dataSources.RateAppStorageKey
import com.selritec.managers.logging.EventLogger
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingAppStartInfo
import com.selritec.network.api.TrackingNavType
import com.soldebex.pdf.controls.p2_2
import com.soldebex.pdf.controls.r2_2
import app.debug.Assertions
import tracking.NavPageResolver

// Activity that is accessed from a deep link should extend this one, so we record an app launch event and the deep link that
// triggered it
abstract class BaseTrackingActivity : AppCompatActivity() {

    /**
     * Set only in onCreate when the application is an AcademiaApplication with a non-null
     * component; otherwise the first read in onStart throws UninitializedPropertyAccessException.
     */
    lateinit var eventRecorder: LoggingCallbacks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component = (application as? AcademiaApplication)?.appComponent()
        if (component != null) {
            eventRecorder = component.analyticsTracker.get()
        }
    }

    /**
     * Example: A starts (count 1, event recorded), B starts (2, nothing), A stops (1, nothing),
     * then B stops (0, event recorded by onStop).
     */
    override fun onStart() {
        super.onStart()
        // The cast throws ClassCastException if the component supplies any other LoggingCallbacks
        // implementation.
        val logger = eventRecorder as EventLogger
        Assertions.checkMainThread()
        // Only the first started activity records the launch / foreground event
        if (++logger.pendingFlushes == 1) {
            val deepLink = r2_2.e(intent)
            val source = deepLink?.toTrackingEvent()
            // enabled is cleared at the end of this block, so only a 0→1 step while it is still
            // set counts as LAUNCH; later returns from the background are FOREGROUNDED.
            val navType = if (logger.enabled) TrackingNavType.LAUNCH else TrackingNavType.FOREGROUNDED
            val page = NavPageResolver.pageFor(this)
            val uri = deepLink?.uri?.toString()
            val referrer = deepLink?.source
            val notificationManager = logger.deviceInfo
            val channels = notificationManager.notificationChannels
            // Maps each channel id to whether its importance is above IMPORTANCE_NONE; below API
            // 26 the map is null because channels do not exist there.
            val channelStates = if (Build.VERSION.SDK_INT < 26) {
                null
            } else {
                channels.associate { it.id to (it.importance != NotificationManager.IMPORTANCE_NONE) }
            }
            logger.recordNavEvent(
                    navType,
                    null,
                    page,
                    source,
                    uri,
                    referrer,
                    TrackingAppStartInfo(notificationManager.areNotificationsEnabled(), channelStates).toJsonObject()
            )
            // In-memory everLaunched and the persisted "EverLaunched" preference are set together
            // here, and the assertion checks that the stored flag was not already true.
            if (!logger.everLaunched) {
                logger.recordActionEvent(
                        TrackingActionType.FRESH_INSTALL,
                        TrackingActionTargetType.APP_EVENT,
                        NavPageResolver.pageFor(this),
                        null,
                        null,
                        null,
                        null,
                        null
                )
                logger.everLaunched = true
                val config = p2_2.a
                val launchDataSource = logger.preferenceStore
                val version = config.versionName as String
                val prefs = launchDataSource.prefs
                Assertions.assertCondition(!prefs.getBoolean("EverLaunched", false))
                prefs.edit().putBoolean("EverLaunched", true).putString("FirstLaunchedVersion", version).apply()
            }
            // Each process start (the LAUNCH event) counts toward the rate-the-app prompt.
            if (navType == TrackingNavType.LAUNCH) (application as AcademiaApplication).appComponent().sharedPrefsStore().getPrefs(RateAppStorageKey)
                .run { edit().putInt("APP_START_COUNT", getInt("APP_START_COUNT", 0) + 1).apply() }
            // Clearing enabled also limits the APP_START_COUNT increment above to the LAUNCH case.
            logger.enabled = false
        }
    }

    override fun onStop() {
        super.onStop()

        val logger = eventRecorder as EventLogger
        Assertions.checkMainThread()
        // The last stopped activity records the exit / background event
        if (--logger.pendingFlushes == 0) {
            // isFinishing tells an activity being closed (EXIT) from one only leaving the screen
            // (BACKGROUNDED); the page reported is the last stopped activity's.
            logger.recordNavEvent(
                    if (isFinishing) TrackingNavType.EXIT else TrackingNavType.BACKGROUNDED,
                    NavPageResolver.pageFor(this),
                    null,
                    null,
                    null,
                    null,
                    null
            )
        }
    }
}
