/*
 * Applies a file operation to the cache file of a single crash id, and does nothing when the crash
 * directory is absent.
 */
package com.instabug.early_crash.caching

import com.instabug.library.datahub.FileOperation
import app.util3.AppUtils

internal class DeleteCrashAction(
    private val owner: CrashCache,
    private val id: String,
) : Function0<Unit> {

    override fun invoke() {
        if (owner.handler == null) {
            owner.handler = owner.store.crashesDirectory()
        }

        val location = owner.handler

        val directory = if (location != null) AppUtils.existingOrNull(location) else null

        if (directory != null) {
            // FileLookup resolves the target as "<id>.txt" inside the directory.
            FileOperation(FileLookup(owner, id), 4).applyTo(directory)
        }
    }
}
