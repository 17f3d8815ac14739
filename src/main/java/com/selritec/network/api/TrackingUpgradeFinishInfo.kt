/*
 * Wraps one optional TrackingPremiumFeature in a JsonHolder.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

data class TrackingUpgradeFinishInfo(
    val premiumFeature: TrackingPremiumFeature?
) : JsonHolder
