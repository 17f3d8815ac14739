package com.instabug.commons.caching

import java.io.File

/** A feature's cache directory: where it is now (null while there is none), and its removal. */
interface FileCacheDirectory {
    val fileDirectory: File?

    fun deleteFileDir()
}
