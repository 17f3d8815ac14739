/*
 * Ties each store product sku to a subscription type; the companion map finds an entry by sku. The
 * android.test skus are Google Play's reserved test product ids for the purchased, canceled and
 * unavailable responses.
 */
package com.selritec.managers

import com.selritec.network.api.AcademiaSubscriptionType

enum class ItemCode(
        val sku: String,
        val academiaSubscriptionType: AcademiaSubscriptionType
) {
    ANNUAL("annual", AcademiaSubscriptionType.ANNUAL),
    TEST_SUBSCRIPTION_1("test_sub_1", AcademiaSubscriptionType.TEST),
    TEST_SUBSCRIPTION_2("test_sub_2", AcademiaSubscriptionType.TEST),
    TEST_CONSUMABLE_1("test_consumable_1", AcademiaSubscriptionType.TEST),
    TEST_PURCHASE("android.test.purchased", AcademiaSubscriptionType.TEST),
    TEST_CANCELLED("android.test.canceled", AcademiaSubscriptionType.TEST),
    TEST_ITEM_UNAVAILABLE("android.test.item_unavailable", AcademiaSubscriptionType.TEST);

    companion object {
        /**
         * Maps each sku to its entry, so a sku the store returns that is not listed here gives
         * null.
         */
        val productIdMap = values().associateBy { it.sku }

        private val required = listOf(ANNUAL)
    }
}
