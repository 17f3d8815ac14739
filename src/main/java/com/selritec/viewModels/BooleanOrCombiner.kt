package com.selritec.viewModels

/**
 * Helper for combining boolean values.
 */
internal class BooleanOrCombiner {

    /**
     * Both arguments are evaluated before the call, so nothing short-circuits.
     */
    suspend fun combine(a: Boolean, b: Boolean): Boolean = a || b
}
