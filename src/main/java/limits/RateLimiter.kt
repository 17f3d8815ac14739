package limits

import com.instabug.library.util.TimeUtils

/**
 * Holds the early crash uploads back once the server has limited them (HTTP 429): for a minute
 * from the last request sent, no request goes.
 */
class RateLimiter {
    @Volatile
    private var lastRequestTime = 0L

    @Volatile
    private var limitedUntil = 0L

    fun isRateLimited(): Boolean = TimeUtils.currentTimeMillis() < limitedUntil

    fun setLastRequestTime(time: Long) {
        lastRequestTime = time
    }

    /** The server refused the last request for its rate limit. */
    fun onLimited() {
        limitedUntil = lastRequestTime + LIMIT_PERIOD_MS
    }

    private companion object {
        const val LIMIT_PERIOD_MS = 60_000L
    }
}
