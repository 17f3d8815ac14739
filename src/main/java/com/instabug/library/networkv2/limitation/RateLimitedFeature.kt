package com.instabug.library.networkv2.limitation

/** A feature whose requests the server may limit for a while (it answers 429). */
enum class RateLimitedFeature {
    V3_SESSION,
}
