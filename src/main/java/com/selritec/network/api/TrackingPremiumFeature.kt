/*
 * Premium features named by tracking data.
 */
package com.selritec.network.api

enum class TrackingPremiumFeature {
    SWP_SEARCH,
    SWP_ANNOTATE,
    SWP_THUMBNAILS,
    SWP_VIEW_SETTINGS;

    companion object {
        /**
         * Looks up a constant by ordinal: 1 gives SWP_ANNOTATE, while null, negative or 4 and
         * above give null.
         */
        fun fromInt(value: Int?): TrackingPremiumFeature? = value?.let { values().getOrNull(it) }
    }
}
