package app.cache

/** The sessions the kit keeps in memory while they are written, by id. */
class SessionCache {
    private val sessions = HashMap<String, Any?>()

    @Synchronized
    fun put(id: String, session: Any?) {
        sessions[id] = session
    }

    @Synchronized
    fun get(id: String): Any? = sessions[id]
}
