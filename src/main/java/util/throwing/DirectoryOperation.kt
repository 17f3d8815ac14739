package util.throwing

/** The same step on a monitoring directory, as the session replay monitor names it (kind 1 deletes it). */
typealias DirectoryOperation = com.instabug.library.sessionreplay.DirectoryAction
