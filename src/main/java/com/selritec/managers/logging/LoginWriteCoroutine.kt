package com.selritec.managers.logging

import com.selritec.network.api.LoginEvent

internal class LoginWriteCoroutine(private val recorder: LoginEventRecorder, private val event: LoginEvent) {
	// Appends the event to the recorder's debug file, if one is open
	operator fun invoke() {
		recorder.fileWriter?.apply {
			append(event.toPrettyJson())
			// Flushes after every event so the file holds it even if the writer is never closed.
			flush()
		}
	}
}
