/*
 * Recursively deletes the whole crash cache directory when it exists. The directory is resolved
 * once and remembered on the owner, and nothing happens when the store yields none.
 */
package com.instabug.early_crash.caching

import app.util3.AppUtils

internal class ClearCacheAction(private val owner: CrashCache,) : Function0<Unit> {
    override fun invoke() {
        if (owner.handler == null) {
            owner.handler = owner.store.crashesDirectory()
        }

        val location = owner.handler

        val directory = if (location != null) AppUtils.existingOrNull(location) else null

        if (directory != null) {
            AppUtils.deleteRecursively(directory)
        }
    }
}
