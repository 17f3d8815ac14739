/*
 * Stores one crash JSON under an id made from its timestamp, creating the crash directory first if
 * needed.
 */
package com.instabug.early_crash.caching

import com.instabug.library.datahub.FileOperation
import com.instabug.library.datahub.JsonFileOperation
import app.util3.AppUtils
import org.json.JSONObject

internal class WriteCrashAction(
    private val owner: CrashCache,
    private val timestamp: Long,
    private val data: JSONObject,
) : Function0<Unit> {

    override fun invoke() {
        if (owner.handler == null) {
            owner.handler = owner.store.crashesDirectory()
        }

        val location = owner.handler

        if (location != null) {
            if ((if (location.exists()) location else null) == null) {
                AppUtils.createDirectories(location)
            }

            // A timestamp of 1234 is written as "1234.txt", so two crashes with the same timestamp
            // share one file.
            val id = timestamp.toString()
            val lookup = FileLookup(owner, id)

            // Both operations use the same lookup and so target the same file, the first running
            // before the JSON write.
            FileOperation(lookup, 3).invoke(location)
            JsonFileOperation(lookup, data).invoke(location)
        }
    }
}
