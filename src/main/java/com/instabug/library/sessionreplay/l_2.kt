/*
 * Holds sixteen constant key-default pairs built with Kotlin's to. In each Pair, first is the
 * preference key and second is the fallback value. The literal sets the value's type (Boolean,
 * Int, Float or String), so a caller must read each key with the matching getter.
 */
package com.instabug.library.sessionreplay

/** Preference keys of the session replay settings, each with the value read while it is unset. */
object l_2 {
    @JvmField val a = "ibg_sr_enabled" to false
    @JvmField val b = "ibg_sr_network_logs_enabled" to true
    @JvmField val c = "ibg_sr_network_logs_limit" to 200
    @JvmField val d = "ibg_sr_instabug_logs_enabled" to true
    @JvmField val e = "ibg_sr_instabug_logs_limit" to 500
    @JvmField val f = "ibg_sr_user_steps_enabled" to true
    @JvmField val g = "ibg_sr_screenshots_enabled" to true
    /**
     * The f suffix makes this a Pair<String, Float>, so the default must be read as a float; the
     * same holds for the size limits below.
     */
    @JvmField val h = "ibg_sr_screenshots_compression" to 0.25f
    @JvmField val i = "ibg_sr_max_sdk_mb" to 50.0f
    @JvmField val j = "ibg_sr_max_logs" to 500
    @JvmField val k = "ibg_sr_sampling_rate" to 30
    @JvmField val l = "ibg_sr_max_session_mb" to 15.0f
    @JvmField val m = "ibg_sr_max_session_screenshots_mb" to 2.0f
    @JvmField val n = "ibg_sr_monitoring_enabled" to true
    @JvmField val o = "ibg_sr_session_link_prefix" to "broken_link"
    @JvmField val p = "ibg_sr_callback_enabled" to true
}
