/*
 * Binds the test name android_notification_permission to the NotificationPermissionTest variants.
 * AbTest falls back to CONTROL whenever no cached entity or no matching variant name is found.
 */
package com.selritec.lib.abtest

import com.selritec.dataSources.ABTestRepository

internal class NotificationPermissionAbTest(
    repository: ABTestRepository,
) : AbTest(
    testName = "android_notification_permission",
    repository = repository) {

    /**
     * Built once per instance, so every variants() call during selection reuses the same list.
     */
    private val variantList = NotificationPermissionTest.Variant.values().asList()

    override fun variants() = variantList

    override fun defaultVariant() =
        NotificationPermissionTest.Variant.CONTROL
}
