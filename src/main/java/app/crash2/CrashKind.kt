/*
 * Maps an integer kind to a predicate and a label used through CrashKindSource.
 */
package app.crash2

import anr.AnrPredicate
import crash.CrashPredicate
import termination.TerminationPredicate

class CrashKind(@JvmField val kind: Int) : CrashKindSource {

    /**
     * Predicate for this kind; unrecognised kinds fall back to [FalseSupplier].
     */
    @JvmField
    val delegate: () -> Boolean = when (kind) {
        1 -> AnrPredicate
        2 -> CrashPredicate
        3 -> TerminationPredicate
        else -> FalseSupplier
    }

    /**
     * Labels and delegates differ at the edges: kind 0 is "unknown", and kind 5 is "termination",
     * yet both use FalseSupplier.
     */
    override fun label() = when (kind) {
        0 -> "unknown"
        1 -> "anr"
        2 -> "crash"
        else -> "termination"
    }

    override fun getDelegate() = delegate
}
