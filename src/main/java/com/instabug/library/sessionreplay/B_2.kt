package com.instabug.library.sessionreplay

/** The session replay's capture store, as its sync (j_2) is handed it. */
interface B_2
