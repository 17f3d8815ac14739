package sessionmodel

/** A session of the kit, known by its id. */
interface SessionInfo {
    val id: String
}
