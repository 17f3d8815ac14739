package com.instabug.library.networkv2.limitation

import app.ratelimit.RateLimiterHolder
import com.instabug.library.util.TimeUtils

/**
 * Holds a feature's requests back while the server limits it: a batch checked in that time is not
 * sent but handed to [onLimited].
 */
class RateLimiter(
    private val holder: RateLimiterHolder,
    private val onLimited: (List<String>) -> Unit,
    private val feature: RateLimitedFeature,
) {
    /** True when the batch of [ids] must not be sent now (it went to onLimited). */
    fun check(ids: Any?): Boolean {
        if (!holder.isLimited(TimeUtils.currentTimeMillis())) return false
        @Suppress("UNCHECKED_CAST")
        onLimited(ids as List<String>)
        com.bumptech.glide.d_2.f("IBG-Core", "$feature requests are rate limited; ${ids.size} held back")
        return true
    }
}
