/*
 * Keeps the device's push token registered with the server, and hands any token recorded earlier
 * to DeleteTokenCoroutine. Shared state sits in the FIREBASE preferences: last_register_sent holds
 * the JSON of the last accepted request, and last_user_agent_sent holds the user agent used then.
 * ensureTokenRegistered builds a request and skips it when it matches that stored pair; otherwise
 * it posts it for a logged-in session and writes both keys only after success. resendPendingToken
 * clears both keys, so the next ensureTokenRegistered always sends.
 */
package com.selritec.managers

import android.content.Context
import android.os.Build
import androidx.core.os.ConfigurationCompat
import com.selritec.dataSources.AppContext
import com.selritec.dataSources.Failure
import com.selritec.dataSources.PreferenceKey
import com.selritec.dataSources.Success
import com.selritec.dataSources.implementation.SharedPrefsStore
import com.selritec.managers.implementation.SessionStoreImpl
import com.selritec.managers.logging.DeviceGuidStore
import com.selritec.network.api.FirebaseDeviceRegistration
import com.selritec.network.api.FirebaseRegistrationRequest
import com.selritec.network.dataSources.FirebaseRegistrationCall
import com.selritec.network.dataSources.NetworkDataSource
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging
import com.soldebex.pdf.controls.p2_2
import com.soldebex.pdf.controls.s2_2
import com.soldebex.pdf.controls.t2_2
import com.squareup.moshi.adapter
import java.util.TimeZone
import app.deeplink.JsonHolder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import util.StringUtils

@OptIn(ExperimentalStdlibApi::class)
class PushTokenManager(
    val context: Context,
    appPrefs: AppContext,
    private val sessionStore: SessionObserver,
    val networkDataSource: NetworkDataSource,
    private val firebaseMessaging: FirebaseMessaging,
    val googleApiAvailability: GoogleApiAvailability,
    private val appDeviceGuid: DeviceGuidStore,
) : CoroutineScope {

    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Assumes appPrefs is a SharedPrefsStore; any other AppContext makes construction throw
     * ClassCastException.
     */
    private val prefs = (appPrefs as SharedPrefsStore).getPrefs(PreferenceKey.FIREBASE)

    /**
     * Raised by the running registration coroutine and cleared in its finally block; while it is
     * set, new sends are refused.
     */
    private var registrationInProgress = false

    /**
     * Both keys are cleared whether or not the stored JSON parsed, so a corrupt entry is simply
     * dropped.
     */
    fun resendPendingToken() {
        val jsonPreBoot: String? = prefs.getString("last_register_sent", null)

        val preBoot = jsonPreBoot?.let {
            try {
                JsonHolder.moshi.adapter<FirebaseRegistrationRequest>()
                    .fromJson(it)
            } catch (err: Exception) {
                t2_2.f(
                    "JSON parse error type:" + FirebaseRegistrationRequest::class + " " + StringUtils.truncate(1000, it),
                    err
                )
                null
            }
        }

        val preBootToken = preBoot?.firebase_device_registration?.firebase_token

        prefs.edit()
            .remove("last_register_sent")
            .remove("last_user_agent_sent")
            .apply()

        // Only a token that was actually recorded is handed to DeleteTokenCoroutine, launched in
        // this manager's main scope.
        if (preBootToken != null) {
            launch { DeleteTokenCoroutine(this@PushTokenManager, preBootToken).run() }
        }
    }

    /** Registers the device's current push token with the server. */
    fun syncToken() {
        // No failure listener is attached, so a failed token lookup does nothing here.
        firebaseMessaging.token.addOnSuccessListener { token -> SessionEventListener(this, 0)(token) }
    }

    fun ensureTokenRegistered(token: String) {
        t2_2.n("ensureTokenRegistered")

        // The first locale may be null; language and region are then sent as null.
        val locale = ConfigurationCompat.getLocales(context.resources.configuration).get(0)
        val timezone = TimeZone.getDefault()
        val timezoneId = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                timezone.toZoneId().id
            }
            else -> {
                timezone.id
            }
        }
        val registration = FirebaseDeviceRegistration(
            firebase_token = token,
            time_zone = timezoneId,
            locale_language = locale?.language,
            locale_region = locale?.country,
            app_device_guid = appDeviceGuid.guid
        )
        val request = FirebaseRegistrationRequest(registration)

        val lastJson: String? = prefs.getString("last_register_sent", null)
        // An unreadable stored value counts as no previous request, so the registration is sent.
        val lastRequest: FirebaseRegistrationRequest? = lastJson?.let {
            try {
                JsonHolder.moshi.adapter<FirebaseRegistrationRequest>()
                    .fromJson(it)
            } catch (err: Exception) {
                t2_2.f(
                    "JSON parse error type:" + FirebaseRegistrationRequest::class + " " +
                            StringUtils.truncate(1000, it),
                    err
                )
                null
            }
        }

        val lastUserAgent: String? = prefs.getString("last_user_agent_sent", null)

        // Skip when the same registration was already sent with the current user agent
        if (lastUserAgent != null && lastUserAgent == p2_2.config.userAgent) {
            if (lastRequest != null && lastRequest == request) {
                t2_2.n("Firebase registration unchanged")
                return
            }
        }

        t2_2.n("updating firebase registration ${s2_2.k(request)}")

        // Requires sessionStore to be a SessionStoreImpl; only a LoggedInState yields a session.
        val sessionState: AuthSession? = (sessionStore as SessionStoreImpl).loginState.value

        val session = when (sessionState) {
            is LoggedInState -> sessionState.session
            else -> null
        }

        // Nothing is sent or stored, so a later call with the same token tries again.
        if (session == null) {
            t2_2.n("postPendingToken, no session")
            return
        }

        // A concurrent call is dropped, not queued; a newer token needs another call.
        if (registrationInProgress) {
            t2_2.n("postPendingToken waiting for current request to finish")
            return
        }

        launch {
            registrationInProgress = true
            try {
                val result = networkDataSource.executor.execute(FirebaseRegistrationCall(request))

                // Request JSON and user agent are stored for the skip check only when the call
                // succeeds and the body reports success.
                if (result is Success && result.value.success) {
                    t2_2.n("Registered firebase token")

                    prefs.edit().putString("last_register_sent", s2_2.k(request))
                        .putString("last_user_agent_sent", p2_2.config.userAgent)
                        .apply()
                } else {
                    // A false success flag reports the joined errors, possibly null; a Failure
                    // reports its error text.
                    val errorMessage = when (result) {
                        is Success -> result.value.errors?.joinToString(", ")
                        else -> (result as Failure<*>).error.toString()
                    }
                    t2_2.o(5, "Error registering token $errorMessage", null)
                }
            } finally {
                // Reset in finally so an exception from the call does not block later
                // registrations.
                registrationInProgress = false
            }
        }
    }
}
