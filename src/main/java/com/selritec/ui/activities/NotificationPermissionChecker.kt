package com.selritec.ui.activities

import com.selritec.lib.abtest.NotificationPermissionTest
import com.selritec.lib.abtest.NotificationPermissionAbTest
import com.selritec.managers.NotificationPermissionRequester

/**
 * Conditionally asks notification permission.
 */
internal suspend fun MainActivity.checkNotificationPermission(
    notificationPermissionLauncher: NotificationPermissionRequester
) {
    // Retrieve current A/B test variant asynchronously.
    val variant: NotificationPermissionTest.Variant = appViewModel
        .getExperiment(NotificationPermissionAbTest::class)!!
        .awaitVariantResult(null) as NotificationPermissionTest.Variant

    // Request notification permission for the control variant.
    if (variant == NotificationPermissionTest.Variant.CONTROL) {
        // Only CONTROL requests permission here; every other variant returns without asking. The
        // request waits until the variant resolves.
        notificationPermissionLauncher.requestNotificationPermission()
    }
}
