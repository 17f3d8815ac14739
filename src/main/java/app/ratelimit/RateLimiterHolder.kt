package app.ratelimit

import app.instabug.InstabugPrefs
import com.instabug.library.networkv2.limitation.RateLimitedFeature

/** Until when the server limits [feature]'s requests (ms since the epoch), kept in the kit's preferences. */
class RateLimiterHolder(feature: RateLimitedFeature) {
    private val key = "rate_limited_until_" + feature.name.lowercase()

    fun isLimited(now: Long): Boolean = (InstabugPrefs.getPrefs()?.getLong(key, 0L) ?: 0L) > now

    /** The server limited the feature for [periodSeconds] from [now]. */
    fun setLimited(now: Long, periodSeconds: Long) {
        InstabugPrefs.getPrefs()?.edit()?.putLong(key, now + periodSeconds * 1000L)?.apply()
    }
}
