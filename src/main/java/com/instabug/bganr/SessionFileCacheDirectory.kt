/*
 * Cache directory derived from the parent's current session directory via n2_2.d, null when none
 * exists; deleteFileDir passes this instance to u2_2.b.
 */
package com.instabug.bganr

import com.instabug.commons.caching.FileCacheDirectory
import com.instabug.commons.caching.SessionCacheDirectory
import com.soldebex.pdf.controls.n2_2
import com.soldebex.pdf.controls.u2_2

import java.io.File

class SessionFileCacheDirectory(val parentDir: SessionCacheDirectory) :
    FileCacheDirectory {
    override fun deleteFileDir() {
        u2_2.b(this)
    }

    override val fileDirectory: File? get() {
        return parentDir.currentSessionDirectory?.let { n2_2.d(it) }
    }
}
