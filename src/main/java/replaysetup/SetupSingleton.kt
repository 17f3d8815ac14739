package replaysetup

/** Read (for nothing but its loading) when the session replay's sync is built (NorlaVoProvider.createNorlaVoConfig). */
object SetupSingleton
