package app.data

/** One session's data as a feature's store keeps it (IncidentRepository.getSessionData); the kit's stores keep none. */
class SessionData
