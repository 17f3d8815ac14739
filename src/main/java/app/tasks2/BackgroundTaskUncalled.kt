// Kinds of the merged class BackgroundTask (see BackgroundTask.kt) held out of the build. It is built
// only with kinds 10 (AnnouncementManager: start the records sync), 27 (PushTokenUploader's success
// callback) and 28 (CrashSendCallback: the crash-sent callback), both in the build; the branch of 10
// stands here (see the note before it: it can't compile). The `when` branches of the other
// kinds (0 to 9, 11 to 26 and the last one, the stale ANR cleanup and upload) and the private helpers
// only they use are never reached, and most of their classes exist nowhere here. The lines are kept
// as they were; the build never compiles this file (the pom excludes *Uncalled.*).

import analytics.params.AnnouncementCache
import android.app.ActivityManager
import android.content.SharedPreferences
import android.preference.PreferenceManager
import announcements.Announcement
import anr.AnrDbHelper
import anr.AnrUploader
import anrdetection.AnrDetector
import app.bookmarks.SessionInfo
import app.bookmarks.SessionTracker
import app.bookmarks.SourceApplicationInfo
import app.welsaria.CoreHelper
import app.welsaria.FileUtils
import app.registry3.WeakInstanceRegistry
import cache.CacheDirectory
import callbacks.MigrationCallback
import com.selritec.viewModels.MultiplexedCallback
import com.facebook.internal.FeatureManager
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
import com.instabug.apm.APMPlugin
import com.instabug.bug.BugReporting
import com.instabug.featuresrequest.FeaturesRequestPlugin
import com.instabug.library.Feature
import com.instabug.library.networkv2.NetworkManager
import com.instabug.survey.SurveyPlugin
import core.LifecycleNotifier
import core.SdkStateController
import coreevents.CoreEvent
import crashes.CrashCleanup
import crashes.CrashDbHelper
import crashes.CrashUploader
import fensatix.CrashGuard
import database.DatabaseManager
import database.DatabaseProvider
import errors.ApiErrorLogger
import errors.LowMemoryException
import flags.SdkFlags
import integrity.IntegrityManager
import internals.FeatureGate
import internals.GateKeepers
import internals.SettingsCallback
import internals.SettingsLoader
import models.ModelManager
import observations.ObservationSyncJob
import observations.ObservationsCacheManager
import sdk.SdkContext
import startup.BackgroundWork
import statedispatch.StateDispatcher
import statereport.StateReporter
import suggestions.SuggestedEventsManager
import uuidmigration.UuidMigrationService
import java.io.File
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

            0 -> {
                migrateUuid()
            }
            1 -> {
                BackgroundWork.perform()
            }
            2 -> {
                // restore the last stored app events session
                if (SessionTracker.currentSession == null) {
                    // Restoring only while no session is in memory means a live session is never
                    // replaced by the stored one.
                    val defaultSharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(SdkContext.getApplicationContext())
                    val sessionStartTime = defaultSharedPreferences.getLong(
                        "com.facebook.appevents.SessionInfo.sessionStartTime",
                        0L
                    )
                    val sessionEndTime = defaultSharedPreferences.getLong(
                        "com.facebook.appevents.SessionInfo.sessionEndTime",
                        0L
                    )
                    val sessionIdStr = defaultSharedPreferences.getString(
                        "com.facebook.appevents.SessionInfo.sessionId",
                        null
                    )
                    var session: SessionInfo? = null
                    // All three stored values must be present. A zero start or end time, or a
                    // missing id, leaves session null, so currentSession stays null.
                    if (sessionStartTime != 0L && sessionEndTime != 0L && sessionIdStr != null) {
                        session = SessionInfo(sessionStartTime, sessionEndTime)
                        session.interruptionCount = defaultSharedPreferences.getInt(
                            "com.facebook.appevents.SessionInfo.interruptionCount",
                            0
                        )
                        // This reads the same default preferences as above, so source info is
                        // stored alongside the session keys.
                        val sourcePreferences =
                            PreferenceManager.getDefaultSharedPreferences(SdkContext.getApplicationContext())
                        var sourceInfo: SourceApplicationInfo? = null
                        // Source info is restored only when the package key exists; otherwise
                        // sourceApplicationInfo is set to null.
                        if (sourcePreferences.contains("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage")) {
                            val callingPackage = sourcePreferences.getString(
                                "com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage",
                                null
                            )
                            val openedByAppLink = sourcePreferences.getBoolean(
                                "com.facebook.appevents.SourceApplicationInfo.openedByApplink",
                                false
                            )
                            sourceInfo = SourceApplicationInfo(callingPackage, openedByAppLink, 0)
                        }
                        session.sourceApplicationInfo = sourceInfo
                        // This records when the session was read back from disk, not when it
                        // started.
                        session.diskRestoreTime = System.currentTimeMillis()
                        // UUID.fromString throws IllegalArgumentException on a malformed id, and
                        // nothing in this branch catches it, so it propagates out of run.
                        session.sessionId = UUID.fromString(sessionIdStr)
                    }
                    SessionTracker.currentSession = session
                }
            }
            3 -> {
                // load the stored models, refetching them when they are missing or older than three days
                if (!CrashGuard.isObjectCrashing(ModelManager::class.java)) {
                    try {
                        // Mode 0 is Context.MODE_PRIVATE.
                        val sharedPreferences = SdkContext.getApplicationContext()
                            .getSharedPreferences("com.facebook.internal.MODEL_STORE", 0)
                        val modelsJson = sharedPreferences.getString("models", null)
                        // A missing or empty string gives an empty object, which forces a refetch
                        // below. A malformed string throws JSONException, which is swallowed at
                        // the catch for Exception, so no models are loaded.
                        var models = if (modelsJson != null && modelsJson.length != 0) {
                            JSONObject(modelsJson)
                        } else {
                            JSONObject()
                        }
                        val requestTimestamp = sharedPreferences.getLong("model_request_timestamp", 0L)
                        val modelRequestEnabled = FeatureGate.isEnabled(FeatureManager.Feature.ModelRequest)
                        val manager = ModelManager.INSTANCE
                        var fetchModels = true
                        // The cache is reused only if the feature is on, the cache is non-empty,
                        // the manager is not flagged as crashing and a request time was stored.
                        if (modelRequestEnabled && models.length() != 0 &&
                            !CrashGuard.isObjectCrashing(manager) && requestTimestamp != 0L
                        ) {
                            try {
                                // 259200000 ms = 3 × 24 × 3600 × 1000. Cached models younger than
                                // that skip the fetch.
                                if (System.currentTimeMillis() - requestTimestamp < 259200000L) {
                                    fetchModels = false
                                }
                            } catch (e: Throwable) {
                                CrashGuard.handleThrowable(manager, e)
                            }
                        }
                        if (fetchModels) {
                            // A null fetch returns from run without storing anything, and the
                            // cached models are not applied either.
                            models = manager.fetchModels() ?: return
                            // The timestamp is written only after a successful fetch, so a failed
                            // fetch is tried again on the next run.
                            sharedPreferences.edit().putString("models", models.toString())
                                .putLong("model_request_timestamp", System.currentTimeMillis()).apply()
                        }
                        // Models are added before features are enabled.
                        manager.addModels(models)
                        manager.enableFeatures()
                    } catch (e: Exception) {
                        // failures while loading the models are ignored
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(ModelManager::class.java, e)
                    }
                }
            }
            4 -> {
                if (!CrashGuard.isObjectCrashing(ModelManager::class.java)) {
                    try {
                        SuggestedEventsManager.enable()
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(ModelManager::class.java, e)
                    }
                }
            }
            5 -> {
                if (!CrashGuard.isObjectCrashing(ModelManager::class.java)) {
                    try {
                        // The nested guard attributes integrity failures to IntegrityManager
                        // rather than ModelManager.
                        if (!CrashGuard.isObjectCrashing(IntegrityManager::class.java)) {
                            try {
                                IntegrityManager.enabled = true
                                IntegrityManager.sampleEnabled = GateKeepers.getGateKeeper(
                                    "FBSDKFeatureIntegritySample",
                                    SdkContext.getApplicationId(),
                                    false
                                )
                            } catch (e: Throwable) {
                                CrashGuard.handleThrowable(IntegrityManager::class.java, e)
                            }
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(ModelManager::class.java, e)
                    }
                }
            }
            6 -> {
                FeaturesRequestPlugin.b()
            }
            7 -> {
                if (!CrashGuard.isObjectCrashing(SuggestedEventsManager::class.java)) {
                    try {
                        val initialized = SuggestedEventsManager.initialized
                        // The flag is set before start, so if start throws it is not attempted
                        // again.
                        if (!initialized.get()) {
                            initialized.set(true)
                            SuggestedEventsManager.INSTANCE.start()
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(SuggestedEventsManager::class.java, e)
                    }
                }
            }
            8 -> {
                // notify the waiting callbacks, then mark loading as finished
                val isLoading = SettingsLoader.isLoading
                if (!CrashGuard.isObjectCrashing(SettingsLoader::class.java)) {
                    try {
                        try {
                            val iterator = SettingsLoader.callbacks.iterator()
                            // Every callback gets true. A throwing callback stops the remaining
                            // ones, but the finally block still clears isLoading.
                            while (iterator.hasNext()) {
                                (iterator.next() as SettingsCallback).onLoaded(true)
                            }
                        } finally {
                            isLoading.set(false)
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(SettingsLoader::class.java, e)
                    }
                }
            }
            9 -> {
                if (!CrashGuard.isObjectCrashing(AnrDetector::class.java)) {
                    try {
                        // "activity" is Context.ACTIVITY_SERVICE.
                        val systemService = SdkContext.getApplicationContext().getSystemService("activity")
                        AnrDetector.checkProcessError(systemService as ActivityManager)
                    } catch (e: Exception) {
                        // exceptions while checking are ignored
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(AnrDetector::class.java, e)
                    }
                }
            }
            11 -> {
                val announcements = AnnouncementCache.getAllAnnouncements() as ArrayList<Announcement>
                if (!announcements.isEmpty()) {
                    val localeCode = SdkState.getLocaleCode()
                    val localizedAnnouncements = ArrayList<Announcement>()
                    for (announcement in announcements) {
                        // Announcements with no localization for the current locale are left out
                        // of the list written back.
                        val localization =
                            com.bumptech.glide.d_2.a(announcement.getLocalizationData(), 1, localeCode)
                        if (localization != null) {
                            announcement.setLocalization(localization)
                            localizedAnnouncements.add(announcement)
                        }
                    }
                    if (!announcements.isEmpty()) {
                        // The cache is replaced with only the localized announcements.
                        AnnouncementCache.updateAnnouncements(localizedAnnouncements)
                    }
                }
            }
            12 -> {
                StateDispatcher.dispatch(CoreEvent.DEFAULT)
            }
            13 -> {
                try {
                    BugReporting.c()
                } catch (e: Exception) {
                    ApiErrorLogger.logApiError("BugReporting.getUsageExceeded", e)
                }
            }
            14 -> {
                // only reads the receiver's static field
                val receiverState = AlarmManagerSchedulerBroadcastReceiver.a_3
            }
            15 -> {
                APMPlugin.b()
            }
            16 -> {
                // upload remaining files
                val observationFilesToBeUploaded = ObservationsCacheManager.getObservationFilesToBeUploaded()
                val logsFilesToBeUploaded = ObservationsCacheManager.getLogFilesToBeUploaded()
                // The job runs if either list has files.
                if (!observationFilesToBeUploaded.isEmpty() || !logsFilesToBeUploaded.isEmpty()) {
                    ObservationSyncJob.getInstance().perform()
                }
            }
            17 -> {
                cleanStaleCrashStateFiles()
            }
            18 -> {
            }
            19 -> {
                val registry = WeakInstanceRegistry.INSTANCE
                // The registry is cleared before the state is reported.
                WeakInstanceRegistry.clear()
                StateReporter.report(0, SdkStateController.getState())
            }
            20 -> {
                clearSdkEventsCount()
            }
            21 -> {
                // store last foreground time
                com.instabug.library.settings.a.o()
                val currentTimeMillis = System.currentTimeMillis()
                if (com.instabug.library.settings.g_2.s() != null) {
                    // commit writes synchronously, so the time is on disk before this task ends.
                    val editor = com.instabug.library.settings.g_2.s().d as SharedPreferences.Editor?
                    editor?.putLong("ib_last_foreground_time", currentTimeMillis)?.commit()
                }
            }
            22 -> {
                LifecycleNotifier.getInstance().notifyChange()
            }
            23 -> {
                // disable due to low memory
                com.instabug.library.settings.a.o()
                // The SDK is paused only when the setting is ENABLED, and the flag records that
                // low memory was the cause.
                if (com.instabug.library.settings.a.i("DISABLE_ON_LOW_MEMORY", false) == Feature.State.ENABLED) {
                    CoreHelper.reportError(
                        1,
                        "Disabling Instabug temporaily",
                        LowMemoryException("Device is running low on memory")
                    )
                    SdkStateController.pause()
                    SdkFlags.pausedForLowMemory = true
                }
            }
            24 -> {
                val directory = CacheDirectory.getInstance().getDirectory()
                if (directory != null) {
                    for (file in FileUtils.listFiles(directory) as ArrayList<File>) {
                        if (!CoreHelper.isPathTracked(file.path)) {
                            file.path
                        }
                    }
                }
            }
            25 -> {
                SurveyPlugin.e()
            }
            26 -> {
                (AnnouncementCache.getAllAnnouncements() as ArrayList<Announcement>).forEach {
                    it.dealWasFired(0)
                    AnnouncementCache.updateAnnouncement(it)
                }
            }
            else -> {
                // clean stale ANR state files
                synchronized(CrashCleanup::class.java) {
                    val files = CoreHelper.getStateFiles("files:anr_state:") as ArrayList<File>
                    if (!files.isEmpty()) {
                        com.bumptech.glide.d_2.o(
                            "IBG-CR",
                            "Found " + files.size + " stale ANR state files on disk, cleaning ..."
                        )
                        // Null ids never match.
                        val anrTokens = AnrDbHelper.getAnrIds() as ArrayList<String?>
                        for (file in files) {
                            try {
                                // keep files whose token still belongs to a stored ANR
                                if (anrTokens.any { anrId ->
                                        anrId != null && anrId.contains(
                                            file.name.substring(
                                                file.name.indexOf("anr_state") + 10
                                            )
                                        )
                                    }
                                ) {
                                    continue
                                }
                                // A failed delete is only logged; the file is retried on a later
                                // run.
                                if (file.delete()) {
                                    com.bumptech.glide.d_2.o(
                                        "IBG-CR",
                                        "file " + file.name + " is deleted"
                                    )
                                } else {
                                    com.bumptech.glide.d_2.o(
                                        "IBG-CR",
                                        "file " + file.name + " is not deleted"
                                    )
                                }
                            } catch (e: Exception) {
                                // An error on one file is reported, and the loop goes on to the
                                // next file.
                                com.bumptech.glide.d_2.g(
                                    "IBG-CR",
                                    "Error: " + e.message + " while cleaning stale ANR state files"
                                )
                                CoreHelper.reportError(0, "can't clean Stale ANR State Files", e)
                            }
                        }
                    }
                }
                // Upload depends only on the stored count, not on whether any files were found.
                if (AnrDbHelper.getAnrsCount() > 0) {
                    AnrUploader.getInstance().upload()
                }
            }

    /**
     * Migration needs both the stored old id and the md5 id. When migration is not due, any saved
     * migration is cleared instead.
     */
    private fun migrateUuid() {
        com.bumptech.glide.d_2.f("IBG-Core", "migrate UUID")
        com.instabug.library.settings.a.o()
        val settings = com.instabug.library.settings.g_2.s()
        var md5Uuid: String? = null
        if (settings != null) {
            val prefs = com.instabug.library.settings.g_2.s().c as SharedPreferences?
            if (prefs != null) {
                md5Uuid = prefs.getString("ib_md5_uuid", null)
            }
        }
        if (SdkState.shouldMigrateUuid()) {
            com.instabug.library.settings.a.o()
            com.instabug.library.settings.a.E(true)
            try {
                com.instabug.library.settings.a.o()
                val oldUuid = com.instabug.library.settings.a.x()
                if (oldUuid == null) {
                    com.bumptech.glide.d_2.o("IBG-Core", "old uuid is null")
                } else if (md5Uuid == null) {
                    com.bumptech.glide.d_2.o("IBG-Core", "New UUID is null")
                } else {
                    // The pair is saved before the request is sent.
                    SdkState.saveUuidMigration(oldUuid, md5Uuid)
                    // Lazily creates the single service under its class lock, so concurrent runs
                    // share one instance.
                    val migrationService = synchronized(UuidMigrationService::class.java) {
                        if (UuidMigrationService.instance == null) {
                            val service = UuidMigrationService()
                            service.networkManager = NetworkManager()
                            UuidMigrationService.instance = service
                        }
                        UuidMigrationService.instance
                    }
                    migrationService.migrate(oldUuid, md5Uuid, MigrationCallback(1, oldUuid, md5Uuid))
                }
            } catch (e: JSONException) {
                com.bumptech.glide.d_2.h(
                    "IBG-Core",
                    "Something went wrong while do UUID migration request",
                    e
                )
            }
        } else {
            SdkState.clearUuidMigration()
            if (md5Uuid == null) {
                com.bumptech.glide.d_2.o("IBG-Core", "New UUID is null")
            }
        }
    }

    /**
     * Deletes crash state files that no stored crash refers to, then uploads any stored crashes.
     */
    private fun cleanStaleCrashStateFiles() {
        synchronized(CrashCleanup::class.java) {
            val files = CoreHelper.getStateFiles("files:crash_state:") as ArrayList<File>
            if (!files.isEmpty()) {
                com.bumptech.glide.d_2.o(
                    "IBG-CR",
                    "Found " + files.size + " stale crash state files on disk, cleaning ..."
                )
                val crashTokens = CrashDbHelper.getCrashIds() as ArrayList<String>
                for (file in files) {
                    try {
                        // keep files whose token still belongs to a stored crash
                        if (crashTokens.any { crashId ->
                                crashId.contains(
                                    file.name.substring(
                                        file.name.indexOf("crash_state") + 12
                                    )
                                )
                            }
                        ) {
                            continue
                        }
                        if (file.delete()) {
                            com.bumptech.glide.d_2.o("IBG-CR", "file " + file.name + " is deleted")
                        } else {
                            com.bumptech.glide.d_2.o("IBG-CR", "file " + file.name + " is not deleted")
                        }
                    } catch (e: Exception) {
                        com.bumptech.glide.d_2.g(
                            "IBG-CR",
                            "Error: " + e.message + " while cleaning stale ANR state files"
                        )
                        CoreHelper.reportError(0, "can't clean Stale Crashes State Files", e)
                    }
                }
            }
        }
        if (CrashDbHelper.getCrashesCount() > 0) {
            // Crashes are prepared before upload is started.
            CrashDbHelper.prepareCrashesForUpload()
            CrashUploader.getInstance().upload()
        }
    }

    private fun noop() {
    }

    private fun clearSdkEventsCount() {
        // String literals are interned, so this lock is shared with any other code that
        // synchronizes on the same literal.
        synchronized("sdk_events_lock") {
            // Only rows whose count is 0 are deleted; nothing happens if no database is held.
            val databaseManager = (DatabaseProvider.INSTANCE.getDatabaseHolder().source as MultiplexedCallback)
                .value as DatabaseManager?
            databaseManager?.delete("sdk_events", "count = 0 ", null)
        }
    }

// Kind 10 (the records sync, which AnnouncementManager's constructor queues) stands here too, with
// its imports: it is built, but it can't compile, since PendingRecords (getAll()) and RecordsSyncJob
// (getInstance().start()) exist nowhere and no file shows which records they keep, where the job
// sends them or what it does with them; written from this one caller they would only be empty.

// ---- moved from BackgroundTask.kt ----
import sync.PendingRecords
import sync.RecordsSyncJob

// ---- moved from BackgroundTask.kt ----
            10 -> {
                // The sync job is started only when there are pending records.
                if (!PendingRecords.getAll().isEmpty()) {
                    RecordsSyncJob.getInstance().start()
                }
            }
