/*
 * Declares the notification-permission experiment with three variants, CONTROL, SWP and LIBRARY,
 * and makes CONTROL the default.
 */
package com.selritec.lib.abtest

import experiments.ABTest
import com.selritec.dataSources.ABTestRepository

class NotificationPermissionTest(repository: ABTestRepository) : ABTest (
    id = "android_notification_permission",
    abRepository = repository
) {
    enum class Variant(private val variantName: String) : ABTest.TestVariant {
        CONTROL("control"),
        SWP("swp"),
        LIBRARY("library");

        override fun getVariantName() = variantName
    }

    /**
     * Lists every enum entry, in declaration order, as this test's variants.
     */
    final override val variants: List<Variant> = Variant.values().asList()
    final override val defaultVariant = Variant.CONTROL
}
