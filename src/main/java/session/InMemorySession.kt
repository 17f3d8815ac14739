package session

/**
 * Represents an in-memory session.
 *
 * @property startTime The timestamp indicating the start time of the in-memory session.
 * @property id The unique identifier for the in-memory session.
 * @property randomID A random identifier associated with the in-memory session.
 * @constructor Creates an instance of in-memory session with the provided parameters.
 */
internal data class InMemorySession(
    val startTime: SessionStartInfo,
    val id: String,
    val randomID: UInt,
) {
    /**
     * Same fields in the same order as the generated toString, but labelled IBGInMemorySession.
     */
    override fun toString(): String =
        "IBGInMemorySession(startTime=$startTime, id=$id, randomID=$randomID)"
}
