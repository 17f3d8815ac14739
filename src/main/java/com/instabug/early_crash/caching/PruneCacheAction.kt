/*
 * Trims the crash directory with a DirectoryTrimmer bounded by limit, which EarlyCrashFeature sets
 * to 100. The directory is resolved lazily and remembered on the owner, and trimming is skipped
 * when it is absent.
 */
package com.instabug.early_crash.caching

import app.util3.AppUtils
import storage.DirectoryTrimmer

internal class PruneCacheAction(
    private val owner: CrashCache,
    private val limit: Int,
) : Function0<Unit> {

    override fun invoke() {
        if (owner.handler == null) {
            owner.handler = owner.store.crashesDirectory()
        }

        val location = owner.handler

        val directory = if (location != null) AppUtils.existingOrNull(location) else null

        if (directory != null) {
            DirectoryTrimmer(limit).trim(directory)
        }
    }
}
