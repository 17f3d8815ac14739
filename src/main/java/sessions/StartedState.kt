package sessions

import sessionmodel.SessionInfo

/** The session state once a session started: [session] is the one open. */
class StartedState(@JvmField val session: SessionInfo)
