package com.instabug.bganr

/** The background ANR feature's preference keys with their defaults. */
internal object BgAnrPrefs {
    /** Whether background ANRs are available for the app's account (the features' "bg_anr"). */
    val AVAILABILITY = "BG_ANR_AVAILABILITY" to true
}
