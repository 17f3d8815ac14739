package com.instabug.early_crash.caching

import java.io.File
import storage.Directory

// Directory of early crash reports, one ".txt" file per crash id.
internal class CrashCacheDir(
    parent: Directory,
) : Directory(parent, "early_crashes") {

    /**
     * Id "42" maps to "42.txt" in early_crashes. The id itself is not checked.
     */
    fun fileFor(id: String): File {
        return File(this, id + ".txt")
    }
}
