/*
 * Reads the notification permission experiment from the activity-scoped AbTestViewModel and
 * suspends until it yields a variant. Only the SWP variant goes on to ask the fragment's launcher
 * for notification permission, five seconds later.
 */
package com.selritec.ui.fragments

import com.selritec.lib.abtest.NotificationPermissionAbTest
import com.selritec.lib.abtest.NotificationPermissionTest
import com.selritec.viewModels.AbTestViewModel
import kotlinx.coroutines.delay
import androidx.lifecycle.ViewModelProvider

class NotificationPermissionRequester(private val fragment: SingleWorkFragment) {
    suspend fun requestIfSwpVariant() {
        // Scoping the provider to the activity shares one view model instance across that
        // activity's fragments.
        val abTestVm = ViewModelProvider(fragment.requireActivity(), fragment.viewModelFactory)[AbTestViewModel::class.java]
        val notificationVariant = abTestVm.getExperiment(NotificationPermissionAbTest::class)
            .awaitVariantResult(null)
        if (notificationVariant !=  NotificationPermissionTest.Variant.SWP) return

        // 5秒間待って request notification permission をする
        delay(5_000)
        fragment.notificationPermissionLauncher.requestNotificationPermission()
    }
}
