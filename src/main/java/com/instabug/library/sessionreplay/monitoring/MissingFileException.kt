package com.instabug.library.sessionreplay.monitoring

/**
 * Exception signalling that a required file is missing.
 *
 * @constructor Creates a new exception.
 *
 * @param fileName The name of the missing file.
 */
internal class MissingFileException(fileName: String) : Exception("$fileName Doesn't exist.")
