/*
 * Builds batches of sessions that are ready for sync and sends each batch to the sessions
 * endpoint. syncSessions gathers each session's data from plugins and from the experiments and
 * feature flags tables, and turns every session into a map of short keys. It then moves values
 * that are equal across the whole batch into one shared map and sends that map plus the
 * per-session leftovers as one POST. SessionQueriesHolder supplies the stores it reads, each
 * created on first use, and getRateLimiter supplies a limiter that can stop a batch before it is
 * sent.
 */
package app.executor2

import app.analytics.tabs.SqlUtils
import app.config.ConfigurationsImpl
import app.errors3.InstabugSdk
import app.core.dispatch.BaseService
import app.cursor.SqlDatabase
import app.database.CursorUtils
import app.featureflags.FeatureFlagsUtils
import app.reflect.Declaration
import app.query.QueryFilters
import app.ratelimit.RateLimiterHolder
import com.instabug.library.networkv2.limitation.RateLimiter as SelectionListener
import app.registry2.SyncJob
import app.session2.ReportDependencies
import messages.ErrorMessages
import app.diagnostics.NonFatals
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.limitation.RateLimitedFeature
import network.RequestBuilder
import network.RequestHeader
import network.SessionUrls
import org.json.JSONArray
import org.json.JSONException
import session.ScreenshotTask
import session.SessionExperiments
import session2.SessionProviders
import app.executor.ThreadExecutor
import app.config.Configurations
import app.session2.SessionStoreImpl
import java.lang.ref.WeakReference

object V3SessionSyncModule : BaseService() {

    /**
     * Returns the rate limiter for V3 sessions. It reuses a limiter kept in the shared session
     * provider map under the limiter's class name while that limiter is still reachable; otherwise
     * it builds a new one and stores it.
     */
    fun getRateLimiter(): SelectionListener {

        val storage = DownloadListener

        val sessionData = SessionProviders.hashMapLazy
        val instances = sessionData.value
        val name = SelectionListener::class.java.name
        // The entry is held weakly, so it may be absent or already cleared, and either case falls
        // through to building a new limiter.
        val ref = instances.get(name) as WeakReference<*>?

        val refvalue = ref?.get()
        val primary = refvalue as SelectionListener?
        if (primary != null) {
            return primary
        }
        val holder = RateLimiterHolder(RateLimitedFeature.V3_SESSION)

        val limiter = SelectionListener(holder, storage, RateLimitedFeature.V3_SESSION)

        // Only a weak reference is stored, so the map does not keep the limiter alive. Once no
        // caller holds it, the next call builds another.
        sessionData.value[SelectionListener::class.java.name] = WeakReference<Any?>(limiter)

        return limiter

    }

    /**
     * Runs one sync pass on the calling thread, reading at most storeLimit ready sessions; when
     * none qualify, nothing is sent. Failures while collecting plugin data or querying experiments
     * or flags are reported and replaced by empty results rather than ending the pass.
     */
    @Throws(JSONException::class)
    fun syncSessions() {
        // get all ready sessions
        var readySessions = SessionQueriesHolder.instanceLazy.value.getSessionsByState(
            com.instabug.library.model.v3Session.m_2.READY_FOR_SYNC,
            SessionQueriesHolder.configurationsLazy.value.storeLimit
        ).takeIf { it.isNotEmpty() }

        // hold the batch back while a session with screen recording enabled is still pending
        if (readySessions?.all { session -> !session.srEnabled || session.isSrEvaluated } == false) {
            // all is false as soon as one session has screen recording on but is not yet
            // evaluated. For example, three sessions where one has srEnabled true and
            // isSrEvaluated false hold back the whole batch for this pass, not just that session.
            readySessions = null
        }

        if (readySessions?.isNotEmpty() == true) {
            com.bumptech.glide.d_2.f("IBG-Core", "Synced a batch of " + readySessions.size + " session/s.")
        } else
            com.bumptech.glide.d_2.f("IBG-Core", "No sessions ready for sync. Skipping...")

        // A null batch makes the payload null, which skips everything below, including the
        // request.
        val sessionsPayload = readySessions?.let { sessions ->
            val ids = sessions.map { it.serial }
            // Serials key the experiments and feature flags lookups. The string ids are what
            // plugins key their data by and what ends up in the payload.
            val sessionsIds = sessions.map { it.id }

            // collect data from the other modules
            val results = runCatching {
                // Each plugin's collection starts on its own async task, and the get calls then
                // wait for them in order, so plugins run in parallel. A single failing get
                // discards the results of every plugin, leaving an empty list.
                com.instabug.library.core.plugin.e.f().map { plugin ->
                    ThreadExecutor.runAsync { plugin.collectData(sessionsIds) }
                }.map { it.get() }
            }.onFailure {
                val message = ErrorMessages.withMessage("couldn't collect data from other modules ", it)
                NonFatals.report(0, message, it)
                com.bumptech.glide.d_2.h("IBG-Core", message, it)
            }.getOrDefault(emptyList())

            // Every key a plugin returned is added to the reserved keys, so plugin data is never
            // lifted into the shared part of the payload.
            val transform = results.asSequence()
                .flatMap(MapValuesExtractor)
                .map(SessionKeyExtractor)
                .toSet()
            (SessionQueriesHolder.reservedKeysLazy.value as ReservedKeys).reservedKeys.addAll(transform)

            val experimentsStore = SessionQueriesHolder.experimentsStoreLazy.value
            val experimentsDatabase = experimentsStore.databaseLazy.value
            // Experiments come back keyed by session serial. A null result or a failure leaves an
            // empty map, so sessions simply get no exp entry.
            val experiments: Map<Long, SessionExperiments> = runCatching {
                SqlUtils.query(
                    experimentsDatabase, "session_experiment_table", null, null,
                    experimentsStore.buildSessionSerialFilter(ids)
                )?.let { androidx.work.y_2.b(it) }
            }.onFailure {
                val message = ErrorMessages.withMessage("something went wrong while querying experiments", it)
                NonFatals.report(0, message, it)
                com.bumptech.glide.d_2.h("IBG-Core", message, it)
            }.getOrNull() ?: emptyMap()

            // The flags are read straight from the store's database, not through the store itself.
            val featureFlagsDatabase =
                (SessionQueriesHolder.featureFlagsStoreLazy.value as ReportDependencies).database
            // Reads each row's serial and its JSON array of flags; a second row for the same
            // serial overwrites the first.
            val observability: Map<Long, JSONArray> = runCatching {
                SqlUtils.query(
                    featureFlagsDatabase, "session_features_flags_table", null, null,
                    QueryFilters.bySessionSerials(ids)
                )?.let { cursorWrapper ->
                    val flags = HashMap<Long, JSONArray>()
                    try {
                        while (cursorWrapper.cursor.moveToNext()) {
                            val serial = CursorUtils.getLong(cursorWrapper, "session_serial")
                            val flagsArray = CursorUtils.getString(cursorWrapper, "features_flags_array")
                            flags[serial] = JSONArray(flagsArray)
                        }
                    } finally {
                        // Closing in finally keeps the cursor from leaking when a row fails to
                        // parse.
                        cursorWrapper.close()
                    }
                    flags
                }
            }.onFailure {
                val message = ErrorMessages.withMessage("Something went wrong while querying features flags", it)
                NonFatals.report(0, message, it)
                com.bumptech.glide.d_2.h("IBG-Core", message, it)
            }.getOrNull() ?: emptyMap()

            //   Collect main data payload
            val mainDataMaps = sessions.map { session ->

                val sessionExperiments = experiments[session.serial]
                // Null when the session had no flags row or the flags query failed.
                val supportedFeatures = observability[session.serial]
                // Picks this session's entry from each plugin's map, skipping plugins that gave
                // nothing for this id.
                val sessionFeatures = results.mapNotNull { result ->
                    result[session.id]
                }
                val featurePairs = sessionFeatures.map { Pair(it.key, it.featureData) }

                // Optional values are added only when present, so the key set can differ between
                // sessions, which matters for the common-data step below.
                val header = HashMap<String, Any?>()
                val userData = session.userData
                header["uu"] = userData.uuid
                // An empty email or name is left out, as are user events and custom attributes
                // that are exactly an empty JSON array or object.
                userData.userEmail?.takeIf { it.isNotEmpty() }?.let { header["uem"] = it }
                userData.userName?.takeIf { it.isNotEmpty() }?.let { header["un"] = it }
                userData.userEvents?.takeIf { it != "[]" && it != "{}" }?.let { header["ue"] = it }
                userData.customAttributes?.takeIf { it != "[]" && it != "{}" }?.let { header["ca"] = it }
                val appData = session.appData
                header["os"] = appData.os
                header["de"] = appData.device
                appData.appVersion?.let { header["av"] = it }
                appData.sdkVersion?.let { header["sv"] = it }
                appData.appToken?.let { header["at"] = it }
                appData.locale?.let { header["lc"] = it }
                appData.screenSize?.let { header["sz"] = it }
                val productionUsage = session.productionUsage
                // A value of -1 marks fs or bs as missing and omits the key.
                productionUsage.fs.takeIf { it != -1L }?.let { header["fs"] = it }
                productionUsage.bs.takeIf { it != -1L }?.let { header["bs"] = it }
                session.extraData?.appendTo(header)
                header["id"] = session.id
                header["s2s"] = session.s2s
                // Background sessions get no ss key. Other session types send true only for the
                // lead type and false otherwise.
                session.sessionType
                    ?.takeIf { it != com.instabug.library.model.v3Session.l_2.BACKGROUND_SESSION }
                    ?.let { header["ss"] = it == com.instabug.library.model.v3Session.l_2.SESSION_LEAD }
                header["d"] = session.duration
                // UInt.MAX_VALUE means no pid. Any other pid is widened to Long, so 4000000000u is
                // sent as 4000000000 rather than a negative Int.
                session.pid.takeIf { it != UInt.MAX_VALUE }?.let { header["pid"] = it.toLong() }
                session.rp?.let { header["rp"] = it }
                header["sre"] = session.srEnabled
                sessionExperiments?.let { androidx.work.y_2.c(it) }?.let { header["exp"] = it }

                // The flags mode decides how flags are sent: mode 1 adds them as ff, mode 2 folds
                // them into exp, and any other mode sends no flags.
                when (SqlDatabase.featureFlagsSettings.mode) {
                    // An empty flags array adds nothing.
                    1 -> supportedFeatures?.takeIf { it.length() > 0 }?.let {
                        header["ff"] = FeatureFlagsUtils.featuresFlagsAsJson(it).toString()
                    }

                    // Only sessions with experiments get the merged list; a session with flags but
                    // no experiments sends no flags in this mode.
                    2 -> sessionExperiments?.let { experiment ->
                        // experiments are sent together with the session's feature flags
                        val merged = ArrayList<String>()
                        merged.addAll(experiment.experiments)
                        supportedFeatures?.let { array ->
                            val flagStrings = ArrayList<String>()
                            for (index in 0 until array.length()) {
                                val flagObject = array.optJSONObject(index)
                                val key = flagObject.optString("key")
                                val value = flagObject.optString("value")
                                // Each flag becomes "key -> value", or just the key when the value
                                // is empty. For example, key dark with value on gives "dark ->
                                // on".
                                flagStrings.add(key + (if (value.isEmpty()) "" else " -> " + flagObject.optString("value")))
                            }
                            merged.addAll(flagStrings)
                        }
                        // The merged list replaces the exp entry set earlier, keeping the
                        // experiment's serial and dropped count.
                        androidx.work.y_2.c(
                            SessionExperiments(experiment.sessionSerial, merged, experiment.droppedCount)
                        )?.let { header["exp"] = it }
                    }
                }

                // Plugin data is added last, so a plugin key equal to a header key overwrites that
                // header value.
                header.putAll(featurePairs)
                header
            }

            //   optimize payload to reduce size
            val reservedKeys = (SessionQueriesHolder.reservedKeysLazy.value as ReservedKeys).reservedKeys
            // Shrinks the payload by lifting out the keys whose value is identical in every
            // session of the batch.
            val allKeys = mainDataMaps.flatMap { it.keys }.distinct()
            val commonData = allKeys.mapNotNull { key ->
                val values = mainDataMaps.map { it[key] }
                // values has one entry per session, with null where a session lacks the key, so a
                // key missing from any session gives a second distinct value and stays per
                // session. For example, two sessions that both have os android but different ids
                // make os common while id stays per session. In a one-session batch, every
                // non-reserved key becomes common.
                if (key !in reservedKeys && values.distinct().size == 1 && values.size == mainDataMaps.size) {
                    Pair(key, values.first()!!)
                } else {
                    null
                }
            }.toMap()
            // Each session keeps only the keys that were not lifted into the common data.
            val sessionsData = mainDataMaps.map { map ->
                map.filterKeys { it !in commonData }
            }
            // Every header holds an id, so this lists the batch's session ids in order.
            val syncedIds = mainDataMaps.mapNotNull { it["id"] as String? }

            //   return payload
            ScreenshotTask(
                commonData,
                sessionsData,
                syncedIds
            ).apply {
                // state counts the sessions with screen recording enabled and is later sent as the
                // IBG-SR-COUNT header.
                state = sessions.count { it.srEnabled }
            }
        }


        sessionsPayload?.also { main ->

            if (getRateLimiter().check(main.secondary)) return@also

            // Reached only when the limiter's check on the batch returned false.
            Declaration.d(2, "Sessions with sre enabled count ${main.state}")

            val sessionsExecutor = ConfigurationsImpl.instance

            RequestBuilder().apply {
                endpoint = SessionUrls.sessionsEndpoint
                requestMethod = "POST"

                // A positive dropped count from the configurations is logged and sent as dsc; zero
                // or less adds nothing.
                sessionsExecutor.getDroppedCount().takeIf { it > 0 }?.also {
                    com.bumptech.glide.d_2.q(
                        "IBG-Core",
                        "$it sessions have been dropped due to reaching sessions storage limit. Please contact support for more information."
                    )
                    addParameter(RequestHeader("dsc", it))
                }

                (main.primary as Map<String, Any?>).forEach {
                    // Each shared value becomes its own top-level request parameter.
                    addParameter(RequestHeader(it.key, android.support.v4.media.session.b_2.i(it.value)))
                }

                isCacheable = true

                // The context may be null, in which case bid carries a null package name.
                val context = InstabugSdk.getApplicationContext()
                addParameter(
                    RequestHeader("dst", androidx.work.y_2.x(context))
                )
                addParameter(
                    RequestHeader("bid", context?.packageName)
                )

                // V3 sessions
                addParameter(
                    RequestHeader("ses", JSONArray(
                        (main.output as List<Map<String, Any?>>).map { session ->
                            session.entries.map {
                                // The per-session maps go together as one JSON array under ses,
                                // with each value passed through the same conversion as the shared
                                // values.
                                Pair(it.key, android.support.v4.media.session.b_2.i(it.value))
                            }.toMap()
                        }
                    )
                    )
                )

                addHeader(RequestHeader("IBG-SR-COUNT", main.state.toString()))

                // add apm debug mode headers
                if (sessionsExecutor.isApmDebugMode) {
                    // Debug mode adds both a header and a dm parameter.
                    addHeader(RequestHeader("IBG-APM-DEBUG-MODE", "true"))
                    addParameter(RequestHeader("dm", true))

                }

                shouldRetry = true

            }.build().let { request ->

                NetworkManager.newInstance()
                    .doRequestOnSameThread(
                        1,
                        request, SyncedMarker(main.secondary)
                    )
            }

        }

    }

    /**
     * Starting the service only enqueues a SyncJob(2) on the CORE queue.
     */
    override fun start() {
        enqueue("CORE", SyncJob(2))
    }
}

/** What the V3 session sync reads from, each built on first use. */
object SessionQueriesHolder {
    /** The stored sessions. */
    val instanceLazy = lazy { SessionStoreImpl }

    /**
     * lazy calls the provider once, on first access, and keeps that result.
     */
    val configurationsLazy: Lazy<Configurations> = lazy(ConfigurationsLazyProvider)

    /** The keys that never go into the data shared by every session of a batch. */
    val reservedKeysLazy: Lazy<Any> = lazy { ReservedKeys.INSTANCE }

    /** The sessions' experiments live in the sessions' database. */
    val experimentsStoreLazy = lazy(ExperimentStoreProvider)

    /**
     * The provider builds a new store on each call, but lazy calls it only once, so the sync keeps
     * a single store.
     */
    val featureFlagsStoreLazy = lazy(FeatureFlagsStoreProvider)
}
