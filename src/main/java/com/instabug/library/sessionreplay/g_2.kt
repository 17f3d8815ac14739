package com.instabug.library.sessionreplay

/** The session replay's sync: j_2 itself, or v_2 around it (norlavo.config.NorlaVoStrategyFactory). */
interface g_2
