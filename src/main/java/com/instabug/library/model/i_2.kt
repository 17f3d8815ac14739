package com.instabug.library.model

/** The shrunk name under which the session factories build [SessionData]. */
typealias i_2 = SessionData
