package app.metrics

/** The time an activity event happened, as the UI loading recorder names it. */
typealias SessionState2 = app.session.SessionState
