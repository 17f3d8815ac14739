/*
 * Reads the cached crash with the given id as a JSONObject, locating "<id>.txt" through
 * FileLookup. It returns null when the crash directory does not exist or the read produces no
 * object.
 */
package com.instabug.early_crash.caching

import com.instabug.library.datahub.JsonFileOperation
import com.soldebex.pdf.controls.n3
import app.util3.AppUtils
import org.json.JSONObject

internal class ReadCrashJsonAction(
    private val owner: CrashCache,
    private val id: String,
) : Function0<JSONObject?> {

    override fun invoke(): JSONObject? {
        // The resolved directory is stored on the owner, so later actions on the same CrashCache
        // skip the store lookup.
        if (owner.handler == null) {
            owner.handler = owner.store.crashesDirectory()
        }

        val location = owner.handler

        val directory = if (location != null) AppUtils.existingOrNull(location) else null

        if (directory != null) {
            return (JsonFileOperation(FileLookup(owner, id), n3(), 5).readFrom(directory) as JSONObject?)
        }

        return null
    }
}
