package com.instabug.terminations.cache

import com.instabug.commons.caching.FileCacheDirectory
import com.instabug.commons.caching.SessionCacheDirectory
import com.soldebex.pdf.controls.u2_2
import app.storage.StorageUtils
import java.io.File

/**
 * [FileCacheDirectory] resolved from the current session directory of a [SessionCacheDirectory].
 *
 * @param parentDirectory Used to query the current session directory.
 */
class SessionFileCacheDirectory(
    private val parentDirectory: SessionCacheDirectory
) : FileCacheDirectory {

    /**
     * Null whenever the parent has no current session directory, so callers must handle a missing
     * directory.
     */
    override val fileDirectory: File?
        get() = parentDirectory.currentSessionDirectory?.let { session ->
            StorageUtils.getTrmDir(session)
        }

    override fun deleteFileDir() {
        u2_2.b(this)
    }
}
