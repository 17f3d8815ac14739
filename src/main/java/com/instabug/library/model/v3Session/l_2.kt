package com.instabug.library.model.v3Session

/** How a V3 session stands to the others of its run: the run's first session, or one of the app in the background. */
enum class l_2 {
    SESSION_LEAD,
    BACKGROUND_SESSION,
}
