package com.selritec.network.api

import y2.e_2

/**
 * premiumFeature is nullable, matching fromInt returning null for unknown indices.
 */
data class TrackingUpgradeFinishInfo(
    val premiumFeature: TrackingPremiumFeature?
) : e_2
