/*
 * Runs one of three jobs for a session, picked by type: 0 saves the session's pending experiments,
 * capped at a configured limit, into session_experiment_table; 1 saves the session's feature flags
 * as JSON text into session_features_flags_table, or deletes that session's row when no flags are
 * read; every other value refreshes UserSettings' auto event setup setting from a GraphCalls
 * request. sessionSerial keys the rows in the first two jobs and becomes the setting's timestamp
 * in the third. Database insert and delete failures are caught and reported to NonFatals instead
 * of escaping run.
 */
package app.lifecycle

import android.os.Bundle
import androidx.work.y_2
import app.bootstrap.ExperimentsBootstrap
import app.cursor.EncryptedValue
import app.diagnostics.NonFatals
import app.experiments.ExperimentsOverwriter
import app.fbcore.SdkContext
import app.fbcore.UserSettings
import app.fbgraph.GraphCalls
import app.fbsettings.AttributionIds
import app.fbsettings.SettingsQuery
import app.featureflags.FeatureFlagsReader
import app.flagmodel.FeatureFlag
import session.SessionExperiments
import app.providers3.ExperimentsConfig
import app.session2.DefaultReportDependencies
import app.shield.CrashGuard
import app.text.ErrorMessages
import com.bumptech.glide.d_2
import kotlin.collections.q_2
import kotlin.collections.v_2
import org.json.JSONObject

class BackgroundTaskRunnable(val sessionSerial: Long, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val configurations = ExperimentsConfig.takeIf {
                    // configurations is ExperimentsConfig itself when its enabled property reads
                    // true, and null otherwise; null sends the job to the else branch, which
                    // writes nothing.
                    ExperimentsConfig.enabledProperty.readValue(ExperimentsConfig.properties[6], it) as Boolean
                }
                val experiments = if (configurations != null) {
                    val limit = (ExperimentsConfig.limitProperty.readValue(ExperimentsConfig.properties[7], configurations) as Number).toInt()
                    ExperimentsBootstrap.init()
                    // A null result counts as an empty list, so a session with no pending
                    // experiments still gets a SessionExperiments row with zero dropped.
                    val pending = ExperimentsOverwriter.overwritePendingExperiments(1.0f) ?: emptyList()
                    // Trim the experiments to the configured limit and count how many were dropped.
                    val exceedsLimit = pending.size > limit
                    val kept = if (exceedsLimit) v_2.p0(limit, pending) else pending
                    // With 12 pending and a limit of 10, dropped is 2; with 8 pending it is 0 and
                    // pending is kept whole.
                    val dropped = if (exceedsLimit) pending.size - limit else 0
                    SessionExperiments(sessionSerial, kept, dropped)
                } else {
                    null
                }
                if (experiments != null) {
                    val database = SessionManager.sessionQueries.storageProvider
                    // runCatching keeps an insert failure from ending run; the error is turned
                    // into a message and reported instead.
                    runCatching {
                        database.insert("session_experiment_table", y_2.a(experiments))
                    }.exceptionOrNull()?.let { error ->
                        val message = ErrorMessages.withCause("something went wrong while inserting experiments", error)
                        NonFatals.report(0, message, error)
                        d_2.h("IBG-Core", message, error)
                    }
                } else {
                    // Disabled experiments only produce a message; no row is written for this
                    // session.
                    d_2.f(
                        "IBG-Core",
                        "experiments weren't saved as Experiments seems to be disabled for your Instabug company account. Please contact support for more information."
                    )
                }
            }

            1 -> {
                // Throws ClassCastException if reportDependencies is any other ReportDependencies
                // type.
                val dependencies = SessionManager.reportDependencies as DefaultReportDependencies
                val flagsCache = dependencies.flagsCache
                val reader = FeatureFlagsReader(flagsCache, 1.0f)
                // The reader's result is taken as a nullable list; null and empty both skip the
                // insert and go on to the delete below.
                val flags = flagsCache.executor.submit("ff_executor", reader).get() as List<*>?
                val database = dependencies.database
                if (flags != null && flags.isNotEmpty()) {
                    val nonNullFlags = v_2.N(flags)
                    val flagsArray = ArrayList<JSONObject>(q_2.B(nonNullFlags))
                    @Suppress("UNCHECKED_CAST")
                    for (flag in nonNullFlags as ArrayList<FeatureFlag>) {
                        val json = JSONObject()
                        json.put("key", flag.key)
                        json.put("value", flag.value)
                        flagsArray.add(json)
                    }
                    val values = com.soldebex.pdf.e(1)
                    values.e("session_serial", sessionSerial, true)
                    values.f("features_flags_array", flagsArray.toString(), false)
                    runCatching {
                        database.insert("session_features_flags_table", values)
                    }.exceptionOrNull()?.let { error ->
                        val message = ErrorMessages.withCause("Something went wrong while inserting session features flags", error)
                        NonFatals.report(0, message, error)
                        d_2.h("IBG-Core", message, error)
                    }
                    // Return runs whether or not the insert failed, so the delete is reached only
                    // when there are no flags.
                    return
                }
                runCatching {
                    val whereArgs = ArrayList<EncryptedValue>()
                    whereArgs.add(EncryptedValue(sessionSerial.toString(), true))
                    // Removes any earlier flags row for this session, so a session that now has no
                    // flags keeps none from before.
                    database.delete("session_features_flags_table", "session_serial=? ", whereArgs)
                }.exceptionOrNull()?.let { error ->
                    val message = ErrorMessages.withCause("Something went wrong while clearing session features flags", error)
                    NonFatals.report(0, message, error)
                    d_2.h("IBG-Core", message, error)
                }
            }

            else -> {
                // Refreshes the auto event setup setting from the app's remote settings.
                if (!CrashGuard.isCrashing(UserSettings::class.java)) {
                    try {
                        // The refresh goes on only when the auto-log setting is enabled; otherwise
                        // the try still reaches the isFetching reset.
                        if (UserSettings.autoLogSetting.isEnabled()) {
                            val settings = SettingsQuery.query(SdkContext.getApplicationId(), false)
                            if (settings != null && settings.autoSetupSupported) {
                                val attributionIds = AttributionIds.fromContext(SdkContext.getApplicationContext())
                                // No request is sent when there are no attribution ids or no
                                // advertiser id.
                                val advertiserId = if (attributionIds != null && attributionIds.advertiserId() != null) {
                                    attributionIds.advertiserId()
                                } else {
                                    null
                                }
                                if (advertiserId != null) {
                                    val bundle = Bundle()
                                    bundle.putString("advertiser_id", advertiserId)
                                    bundle.putString("fields", "auto_event_setup_enabled")
                                    val request = GraphCalls.newGetCall(null, "app", null)
                                    request.parameters = bundle
                                    val json = request.execute().jsonObject
                                    if (json != null) {
                                        val setting = UserSettings.autoEventSetupSetting
                                        // A response without the field sets the value to false; a
                                        // null jsonObject leaves the setting unchanged.
                                        setting.value = json.optBoolean("auto_event_setup_enabled", false)
                                        setting.lastTimestamp = sessionSerial
                                        UserSettings.saveSetting(setting)
                                    }
                                }
                            }
                        }
                        // Reached only if nothing above threw; after a caught error, or when
                        // CrashGuard skips this branch, isFetching keeps its value.
                        UserSettings.isFetching.set(false)
                    } catch (e: Throwable) {
                        // Any Throwable from the refresh goes to CrashGuard instead of leaving
                        // run.
                        CrashGuard.report(UserSettings::class.java, e)
                    }
                }
            }
        }
    }
}
