package store

/** The session replay's session store (com.instabug.library.sessionreplay.k), as its sync is handed it. */
interface SessionStore
