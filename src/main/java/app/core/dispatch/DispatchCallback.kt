package app.core.dispatch

/** What a session replay upload reports to when it ends (none is set: norlavo.config.SessionUploaderFactory). */
interface DispatchCallback
