package failure

/** A future that can hand out its failure without throwing it. */
interface FailureAccess {
    /** The failure the future completed with, or null. */
    fun tryInternalFastPathGetFailure(): Throwable?
}
