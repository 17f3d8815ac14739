package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.selritec.dataSources.AppContext
import com.selritec.dataSources.notifications.NotificationRepository
import com.selritec.managers.NotificationFactory
import com.instabug.featuresrequest.ui.custom.m_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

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
}
