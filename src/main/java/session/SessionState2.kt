package session

/** The time an activity event happened, as the screen loading observers name it. */
typealias SessionState2 = app.session.SessionState
