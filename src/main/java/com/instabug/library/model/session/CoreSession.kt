package com.instabug.library.model.session

import sessionmodel.SessionInfo

/** The kit's session that is open now: its id, when it started (ms) and its serial in this run. */
class CoreSession(override val id: String, @JvmField val startedAt: Long, @JvmField val serial: Int) : SessionInfo
