package app.session

/** The state of the session an activity event belongs to, handed along with each event. */
open class SessionState
