package com.instabug.crash

/** Preference keys of the crash reporting settings, each with the value read while it is unset. */
object a {
    @JvmField val a = "CRASH_REPORTING_AVAILABILITY" to true
    @JvmField val c = "ANR_REPORTING_AVAILABILITY" to true
    @JvmField val i = "REPRO_STEPS_AVAILABILITY" to true
    @JvmField val j = "REPRO_STEPS_THRESHOLD" to 0L
    @JvmField val k = "REPRO_STEPS_STATE_RATIO" to 1.0f
    @JvmField val l = "CRASH_METADATA_CALLBACK_ENABLED" to false
    @JvmField val m = "NON_FATAL_REPORTING_AVAILABILITY" to true
    @JvmField val n = "METADATA_IMMEDIATE_SYNC_AVAILABILITY" to false
    @JvmField val o = "LAST_EARLY_ANR_MIGRATION_MILLIS" to 0L
    @JvmField val p = "ANR_V2_REPORTING_AVAILABILITY" to true
}
