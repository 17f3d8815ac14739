package app.state

/** A session's state as its cache keeps it by session id (app.session3.SessionComponents). */
open class SessionState
