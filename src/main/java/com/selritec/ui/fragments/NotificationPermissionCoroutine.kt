package com.selritec.ui.fragments

import com.selritec.lib.abtest.NotificationPermissionAbTest
import com.selritec.lib.abtest.NotificationPermissionTest
import kotlinx.coroutines.delay

// In the LIBRARY variant, asks for the notification permission after a short delay
suspend fun LibraryTabsFragment.NotificationPermissionCoroutine() {
    // Waits for the variant; any result other than LIBRARY returns without asking.
    val notifDelayVariant = viewModel.getExperiment(NotificationPermissionAbTest::class).awaitVariantResult(null)
    if (notifDelayVariant != NotificationPermissionTest.Variant.LIBRARY) {
        return
    }

    // 5000 ms is 5 seconds. If the coroutine is cancelled during the delay, no request is made.
    delay(5000L)
    notificationPermissionLauncher.requestNotificationPermission()
}
