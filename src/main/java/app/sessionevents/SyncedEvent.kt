package app.sessionevents

/** The server has the sessions of [ids]. */
data class SyncedEvent(val ids: List<String>)
