package app.providers3

import app.instabug.InstabugPrefs

/**
 * The batching rules of the V3 session sync, kept in the kit's preferences: a batch smaller than
 * the minimum count waits until the maximum age has passed since the last sync, unless a sync is
 * forced. With nothing stored, one session is enough and no sync has run yet (-1).
 */
object SessionSettings {
    private val minSessionsPref: Int by InstabugPrefs.createPreference(1, "sessions_sync_min_count")
    private var lastSyncTimePref: Long by InstabugPrefs.createPreference(-1L, "sessions_last_sync_time")
    private val maxAgeMinutesPref: Long by InstabugPrefs.createPreference(720L, "sessions_sync_max_age_minutes")
    private val forcedPref: Boolean by InstabugPrefs.createPreference(false, "sessions_sync_forced")

    fun getMinSessions(): Int = minSessionsPref

    fun getLastSyncTime(): Long = lastSyncTimePref

    fun setLastSyncTime(time: Long) {
        lastSyncTimePref = time
    }

    fun getMaxAgeMinutes(): Long = maxAgeMinutesPref

    fun isForced(): Boolean = forcedPref
}
