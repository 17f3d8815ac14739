package replayinit

/** Read (for nothing but its loading) when the session replay's sync is built (NorlaVoProvider.createNorlaVoConfig). */
object InitSingleton
