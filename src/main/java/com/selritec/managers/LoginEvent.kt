package com.selritec.managers

/** A login outcome or step, emitted to the login state's collectors. */
typealias LoginEvent = SessionEvent
