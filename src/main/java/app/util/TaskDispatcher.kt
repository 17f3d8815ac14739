package app.util

import com.instabug.early_crash.caching.CrashCacheDir
import storage.Directory

/**
 * Hands the early-crash cache its directory: "early_crashes" inside the directory that
 * [parentDirectory] gives, or null while there is none.
 */
class TaskDispatcher(private val parentDirectory: () -> Directory?) {
    internal fun crashesDirectory(): CrashCacheDir? = parentDirectory()?.let { CrashCacheDir(it) }
}
