package events

/** One event the kit tracked: its name, when it happened, and its JSON payload. */
class EventRecord(@JvmField val name: String, @JvmField val timestamp: Long, @JvmField val payload: String?)
