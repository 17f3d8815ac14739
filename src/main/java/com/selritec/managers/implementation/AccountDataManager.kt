/*
 * Tears down and refreshes per-account local state. logout() clears user and session preferences,
 * the local bookmark, document and collection stores, the in-app notification flow and all posted
 * system notifications, then calls the push token manager and resets process-wide caches. sync()
 * first waits for any pending syncJob. It then syncs the push token, documents and library
 * entries, reconciles Android notification channels with the app's channel enum, and finally
 * requests the notification feed.
 */
package com.selritec.managers.implementation

import android.app.NotificationChannel
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import app.debug.Assertions
import com.selritec.dataSources.ABTestRepository
import com.selritec.dataSources.AppContext
import com.selritec.dataSources.DataSourceMarker
import com.selritec.dataSources.DocumentStore
import com.selritec.dataSources.WorkDataSource
import com.selritec.dataSources.implementation.LibraryEntryStore
import com.selritec.dataSources.implementation.SharedPrefsStore
import com.selritec.dataSources.notifications.NotificationRepository
import com.selritec.lib.DebugLogger
import com.selritec.managers.AppNotificationManager
import com.selritec.managers.NotificationFactory
import com.selritec.managers.PushTokenManager
import com.soldebex.common.RecentlyUsedCache
import com.soldebex.pdf.controls.q2_2
import com.soldebex.pdf.utils.W_2
import com.soldebex.pdf.utils.Z_2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import settings.PreferenceUtils

class AccountDataManager(
    private val context: Context,
    private val appPrefs: AppContext,
    private val libraryStore: DataSourceMarker,
    private val syncStore: DocumentStore,
    private val accountSource: WorkDataSource,
    private val notificationStore: NotificationRepository,
    private val notificationChannels: NotificationFactory,
    private val pushTokenManager: PushTokenManager,
    abTestRepository: ABTestRepository
) : CoroutineScope {
    /**
     * MainScope pairs a SupervisorJob with the Main dispatcher, so coroutines launched on this
     * manager run on the main thread and one failing child does not cancel the others.
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    /**
     * Joined at the start of sync(), so a sync started while this job runs waits for it instead of
     * overlapping; null means there is nothing to wait for.
     */
    var syncJob: Job? = null

    suspend fun logout() {
        // Every user and session preference file is wiped; apply() writes to disk asynchronously.
        for (kind in SharedPrefsStore.userAndSessionPrefs) {
            appPrefs.getPrefs(kind).edit().clear().apply()
        }
        // The cast throws ClassCastException if a different DataSourceMarker implementation was
        // injected; sync() relies on the same cast.
        val bookmarkStore = libraryStore as LibraryEntryStore
        q2_2.g(bookmarkStore.debugLogger, DebugLogger.LogTag.LIBRARY_STORE, "deleting all local bookmarks")
        Assertions.checkMainThread()
        bookmarkStore.libraryEntryWorkDao.deleteAll()
        syncStore.deleteAllDocuments()
        accountSource.clearCollections()
        notificationStore.clearNotificationFlow()
        // Cancels notifications already shown by the system, which is separate from the in-app
        // notification flow cleared just above.
        NotificationManagerCompat.from(notificationChannels.context).cancelAll()
        pushTokenManager.resendPendingToken()

        W_2.a.c(context)
        val preferenceCache = Z_2.a
        val preferences = PreferenceUtils.getDefaultPreferences(context.applicationContext)
        // The whole cache reset below is skipped when no default preferences are returned.
        if (preferences != null) {
            preferenceCache.c()
            synchronized(preferenceCache.a_3) {
                for (index in 0 until preferenceCache.c) {
                    preferenceCache.f.set(index, null)
                }
                preferenceCache.b(preferences)
            }
            preferenceCache.g = true
        }
        RecentlyUsedCache.ResetCache()
    }

    suspend fun sync() {
        syncJob?.join()
        pushTokenManager.syncToken()
        syncStore.sync()
        (libraryStore as LibraryEntryStore).sync()

        val channelContext = notificationChannels.context
        val notificationManager = NotificationManagerCompat.from(channelContext)
        // Notification channels exist only from API 26; on older devices this block is skipped and
        // only the feed request below runs.
        if (Build.VERSION.SDK_INT >= 26) {
            val existingChannels = notificationManager.notificationChannels.associateBy { it.id }
            val knownChannels = AppNotificationManager.Channel.values().associateBy { it.id }
            // Remove channels that the app no longer defines
            for ((channelId, _) in existingChannels) {
                if (!knownChannels.containsKey(channelId)) {
                    notificationManager.deleteNotificationChannel(channelId)
                }
            }
            // Only channels flagged createAutomatically are created. For example, with existing
            // ids {a, old} and known channels a (automatic) and b (not automatic), old is deleted,
            // a is created or refreshed, and b is neither created nor deleted.
            for ((_, channel) in knownChannels.filterValues { it.createAutomatically }) {
                val name = channelContext.getString(channel.nameResId)
                val description = channelContext.getString(channel.descResId)
                val notificationChannel = NotificationChannel(channel.id, name, channel.importance)
                notificationChannel.description = description
                notificationManager.createNotificationChannel(notificationChannel)
            }
        }

        notificationStore.getNotificationFeedForSync()
    }
}
