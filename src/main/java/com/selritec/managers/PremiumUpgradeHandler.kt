package com.selritec.managers

import androidx.fragment.app.FragmentActivity
import billing.ProductInfo
import com.selritec.network.api.TrackingNavPage
import org.json.JSONObject

interface PremiumUpgradeHandler {
    /**
     * Separates a failed purchase from an upgrade step that failed temporarily or permanently.
     */
    enum class PurchaseResult {
        PURCHASE_FAILED,
        UPGRADE_FAILED_PERMANENTLY,
        UPGRADE_FAILED_TEMPORARILY,
        SUCCESS;
    }

    /**
     * Handles a premium upgrade with the given parameters.
     */
    suspend fun upgradePremium(activity: FragmentActivity, itemCode: ItemCode, trackingNavPage: TrackingNavPage, analyticsParams: JSONObject):  PurchaseResult

    /**
     * Asks the store for the product of the item code, with its offers and prices; null when the
     * store can't be reached or doesn't know the product.
     */
    suspend fun makePriceQueryRequest(activity: FragmentActivity, itemCode: ItemCode): ProductInfo?
}
