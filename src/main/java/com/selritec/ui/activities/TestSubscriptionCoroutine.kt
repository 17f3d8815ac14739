/*
 * Runs the premium upgrade flow for the test subscription item from the developer screen,
 * suspending until it returns, then shows a snackbar naming the PurchaseResult.
 */
package com.selritec.ui.activities

import com.selritec.managers.ItemCode
import com.selritec.managers.PremiumUpgradeHandler.PurchaseResult
import com.selritec.managers.implementation.PremiumUpgradeHandlerImpl
import com.selritec.network.api.TrackingNavPage

suspend fun testSubscriptionCoroutine(act: DeveloperActivity) {
    // The cast requires the activity's upgrade handler to be PremiumUpgradeHandlerImpl; any other
    // implementation throws ClassCastException before the flow starts.
    with ((act.premiumUpgradeHandler as PremiumUpgradeHandlerImpl).startUpgradeFlow(act, ItemCode.TEST_SUBSCRIPTION_2, TrackingNavPage.OTHER)) {
        when (this) {
            PurchaseResult.PURCHASE_FAILED -> act.showSnackbar("Purchase failed")
            PurchaseResult.UPGRADE_FAILED_TEMPORARILY -> act.showSnackbar("Temporary failure")
            PurchaseResult.UPGRADE_FAILED_PERMANENTLY -> act.showSnackbar("Permanent failure")
            PurchaseResult.SUCCESS -> act.showSnackbar("SUCCESS")
        }
    }
}
