package com.selritec.managers

import androidx.fragment.app.FragmentActivity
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
}
