package util.throwing

/** The step that removes a monitoring directory, as the session replay monitor names it. */
typealias DirectoryOperation = com.instabug.library.sessionreplay.DirectoryAction
