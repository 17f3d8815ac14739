/*
 * Passes while the shared counter, already bumped for this frame, is at most the limit.
 */
package com.instabug.bganr

import kotlin.jvm.internal.Ref

internal class WithinLimitPredicate(
    private val counter: Ref.IntRef,
    private val limit: Int
) : (Pair<String, String?>) -> Boolean {
    override fun invoke(frame: Pair<String, String?>): Boolean {
        return counter.element <= limit
    }
}
