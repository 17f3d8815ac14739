package com.instabug.library.sessionreplay

/** The session replay's no-op part (norlavo.config.NorlaVoNoOpFactory): it holds and does nothing. */
class n_2
