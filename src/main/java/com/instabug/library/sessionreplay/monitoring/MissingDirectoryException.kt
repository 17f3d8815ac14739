package com.instabug.library.sessionreplay.monitoring

/**
 * Exception signalling that a required directory is missing.
 *
 * @constructor Creates a new exception.
 *
 * @param directoryName The name of the missing directory.
 */
internal class MissingDirectoryException(directoryName: String) : Exception("$directoryName Doesn't exist.")
