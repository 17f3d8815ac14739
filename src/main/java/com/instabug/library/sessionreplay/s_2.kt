package com.instabug.library.sessionreplay

/** One session of the session replay, by its id (norlavo.config.SessionCreator). */
class s_2(@JvmField val sessionId: String)
