// Roles of the merged runnable screen.tracing.MultiTaskRunnable (see MultiTaskRunnable.kt) that
// nothing in this program calls: it is constructed only with kind 0 (ActivityLoadingObserver),
// 7 (app/trace/ui/CpUiTraceHandler.kt) and 8 (app/trace/ui/NativeUiTraceHandler.kt, the else
// branch). The kinds 1-6 below (an analytics event log, app-indexing jobs and digests, a fetch
// request, an index update and a transport upload) are constructed nowhere, and their types
// (AnalyticsTracker, IndexingManager, IndexingJob, HashUtils, AccessToken, FetchRequestsTask,
// IndexUpdater, ConfigRefresher, TransportRuntime, ...) exist nowhere here. These lines are kept as
// they were (the imports first); the build never compiles this file (the pom excludes *Uncalled.*).
package screen.tracing

import android.os.Bundle
import android.util.Log
import app.delegate.FetchRequest
import app.storage.EventLogger
import app.util3.AppUtils
import com.google.android.datatransport.Priority
import com.soldebex.pdf.controls.l2_2
import core.util.AnalyticsTracker
import core.util.IndexingJob
import core.util.IndexingManager
import hashing.HashUtils
import java.util.Timer
import java.util.concurrent.CountDownLatch
import sdk.AccessToken
import sdk.AppContext
import requests.FetchRequestsTask
import transport.TransportContext
import transport.TransportRuntime
import updates.IndexUpdater
import updates.UpdateRequest
import refresh.ConfigRefresher
            1 -> {
                val key = target as String
                val params = payload as Bundle
                // Skipped while CrashGuard reports AnalyticsTracker as tracked. A failure is
                // reported to CrashGuard instead of propagating.
                if (!CrashGuard.isTracked(AnalyticsTracker::class.java)) {
                    try {
                        EventLogger(AppContext.get(), null)
                            .logEvent(params, key)
                    } catch (e7: Throwable) {
                        CrashGuard.reportCrash(AnalyticsTracker::class.java, e7)
                    }
                }
            }

            2 -> {
                val manager = target as IndexingManager
                val indexingJob = payload as IndexingJob
                if (!CrashGuard.isTracked(IndexingManager::class.java)) {
                    // The inner catch logs scheduling exceptions; the outer catch reports any
                    // other Throwable to CrashGuard.
                    try {
                        try {
                            val t = manager.timer
                            // Cancels the earlier timer so only one indexing job repeats. Clearing
                            // lastHash makes the next digest count as changed.
                            t?.cancel()
                            manager.lastHash = null
                            val timer = Timer()
                            // Runs the job at once, then every 1000 ms on the timer's own thread.
                            timer.scheduleAtFixedRate(indexingJob, 0, 1000L)
                            manager.timer = timer
                        } catch (e3: Exception) {
                            val str2 = "Error scheduling indexing job"
                            val str3 = IndexingManager.TAG
                            Log.e(str3, str2, e3)
                        }
                    } catch (e8: Throwable) {
                        CrashGuard.reportCrash(IndexingManager::class.java, e8)
                    }
                }
            }

            3 -> {
                val json = target as String
                val manager = payload as IndexingManager
                if (!CrashGuard.isTracked(IndexingManager::class.java)) {
                    try {
                        val str = "MD5"
                        // The MD5 digest of the UTF-8 JSON is used to detect unchanged content.
                        val byteArray = json.toByteArray(Charsets.UTF_8)
                        val str3 = HashUtils.digest(str, byteArray)
                        val out = AccessToken.date
                        val p3 = AppUtils.getCurrentAccessToken()
                        // Persists when the digest is null or differs from lastHash, so identical
                        // JSON is not persisted again.
                        if (str3 == null || str3 != manager.lastHash) {
                            val str4 = IndexingManager.TAG

                            manager.persistIndex(
                                l2_2.g(json, p3, AppContext.settings()),
                                str3
                            )
                        }
                    } catch (e9: Throwable) {
                        CrashGuard.reportCrash(IndexingManager::class.java, e9)
                    }
                }
            }

            4 -> {
                // target must hold a FetchRequestsTask and a String request key; payload is the
                // list passed to fetch.
                val fetch = target as FetchRequest
                (fetch.fetchTask as FetchRequestsTask).fetch(fetch.requestKey as String, payload as List<*>)
            }

            5 -> {
                val updater = target as IndexUpdater
                val packageName = payload as UpdateRequest

                updater.update(
                    packageName.source,
                    packageName.value
                )
            }

            6 -> {
                val refresher = target as ConfigRefresher
                // The countdown sits after the try, so a failed upload still releases the thread
                // waiting on the latch.
                try {
                    val roles = refresher.roles
                    val priority = Priority.HIGHEST
                    val tc = roles.primary as TransportContext
                    val updatedTc = tc.withPriority(priority)
                    // Uploads with a copy of the primary context raised to HIGHEST priority.
                    TransportRuntime.get().uploader.upload(updatedTc, 1)
                } catch (e6: Exception) {
                }
                (payload as CountDownLatch).countDown()
            }


// Also holds, verbatim, kind 7 (built only by CpUiTraceHandler.onNewSessionStarted) and the else
// branch (kind 8, built only by NativeUiTraceHandler.onNewSessionStarted): the UI-trace session-id
// step. Neither handler is in the build (nothing creates them; TraceManager's UI-trace store with
// assignSessionId, app.runnables.ResumeTask, app.tasks4.BackgroundTask and session.NetworkLogEntry
// are not in it either), so nothing in the program reaches them. Their imports:
// import app.storage.ErrorLogger
// import app.trace.ui.CpUiTraceHandler
// import app.trace.ui.NativeUiTraceHandler
// import session.NetworkLogEntry
            7 -> {
                val cpUiTraceHandler = target as CpUiTraceHandler
                val entry = payload as NetworkLogEntry
                // This branch and the native one differ only in handler type and log text.
                // Failures are logged, not thrown.
                val task = runCatching {
                    // A session id is assigned only while the handler's config is enabled.
                    if (cpUiTraceHandler.config.isEnabled()) {
                        val id = entry.id
                        cpUiTraceHandler.traceStore.assignSessionId(id)
                    }
                }
                val exception = task.exceptionOrNull()

                if (exception != null) {
                    ErrorLogger.log(
                        cpUiTraceHandler.logger,
                        "error while handling cp ui traces on new session start",
                        exception
                    )
                }
            }

            else -> {
                val cpUiTraceHandler = target as NativeUiTraceHandler
                val entry = payload as NetworkLogEntry
                val task = runCatching {
                    if (cpUiTraceHandler.config.isEnabled()) {
                        val id = entry.id
                        cpUiTraceHandler.traceStore.assignSessionId(id)
                    }
                }
                val exception = task.exceptionOrNull()

                if (exception != null) {
                    ErrorLogger.log(
                        cpUiTraceHandler.logger,
                        "error while handling native ui traces on new session start",
                        exception
                    )
                }
            }
