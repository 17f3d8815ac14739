package com.selritec.viewModels

import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.academia.models.NotificationModel
import app.deeplink.CommonFields
import com.selritec.AcademiaApplication
import com.selritec.dataSources.AppContext
import com.selritec.dataSources.notifications.NotificationRepository
import com.selritec.managers.NotificationFactory
import com.instabug.featuresrequest.ui.custom.m_2
import deeplink.UserDeepLink
import deeplink.WorkDeepLink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class NotificationHistoryViewModel(
    val notificationHistoryRepository: NotificationRepository,
    val appNotificationManager: NotificationFactory,
    val appPrefs: AppContext
) : ViewModel(),
    CoroutineScope by MainScope() {
    /**
     * cachedIn shares the loaded pages among collectors until viewModelScope is cancelled.
     */
    val pagedNotifications = notificationHistoryRepository.pager.flow.cachedIn(viewModelScope)
    val featureRequestHelper = m_2(9)

    /** The cached pages as the activity feed adapter takes them: one card per notification. */
    val notifications: Flow<PagingData<Any>> = pagedNotifications.map { page -> page.map { it as Any } }

    /**
     * A tapped card opens its work, else its author, as the deep link of a tapped push does (which
     * marks it read); a card with neither is only marked read, on the server and then in the local cache.
     */
    fun onNotificationClicked(item: NotificationModel) {
        val fields = CommonFields(notificationMethod = item.type, notificationId = item.id)
        val link = item.workId?.let { WorkDeepLink(it, fields) } ?: item.userId?.let { UserDeepLink(it.toLong(), fields) }
        if (link != null) {
            (appNotificationManager.context.applicationContext as AcademiaApplication).appComponent()
                .accountsUpdateListenerProvider.get().eventBus.deepLinkFlow.value = link
        } else {
            notificationHistoryRepository.launch { notificationHistoryRepository.markNotificationRead(item.id) }
        }
    }

    /** Notifications are switched on in the system's settings for this app. */
    fun onEnableNotificationsClicked() = openNotificationSettings()

    /** Notifications are switched off in the same system settings screen. */
    fun onDisableNotificationsClicked() = openNotificationSettings()

    private fun openNotificationSettings() {
        val context = appNotificationManager.context
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Stores the date of the newest notification shown, so later ones count as new. */
    fun syncLatestNotificationDate() {
        launch { LatestNotificationDateSync(this@NotificationHistoryViewModel)() }
    }

    override fun onCleared() {
        super.onCleared()
        cancel()
    }
}
