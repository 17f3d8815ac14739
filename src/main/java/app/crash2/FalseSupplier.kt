package app.crash2

/**
 * Predicate used for unrecognised kinds; always returns false.
 */
object FalseSupplier : () -> Boolean {
    /**
     * Holds no state, so one shared instance serves every unrecognised kind.
     */
    override fun invoke(): Boolean = false
}
