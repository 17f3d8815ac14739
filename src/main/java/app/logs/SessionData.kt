package app.logs

/** The session data of IncidentRepository, as the session replay monitoring names it. */
typealias SessionData = app.data.SessionData
