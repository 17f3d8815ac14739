package com.instabug.early_crash.caching

import app.util3.AppUtils
import util.throwing.ThrowingProcessor

// Resolves the cache file of one crash id inside the crash cache directory.
internal class FileLookup(
    private val owner: CrashCache,
    private val id: String,
) : ThrowingProcessor<Any?, Any?> {

    /**
     * matcher must be a CrashCacheDir, or the cast throws. The crash directory is resolved once
     * and kept in owner.handler.
     */
    override fun invoke(matcher: Any?): Any? {
        matcher as CrashCacheDir

        if (owner.handler == null) {
            owner.handler = owner.store.crashesDirectory()
        }

        val location = owner.handler

        val directory = if (location != null) AppUtils.existingOrNull(location) else null

        // Returns null when the crash directory does not exist.
        return directory?.fileFor(id)
    }
}
