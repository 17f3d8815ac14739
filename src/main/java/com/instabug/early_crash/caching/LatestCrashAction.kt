/*
 * Finds the cache file with the newest modification time and parses it as JSON. It returns the
 * file name without its extension as the id, together with the object. It returns null when the
 * directory is missing or empty, or when the read yields no object.
 */
package com.instabug.early_crash.caching

import com.instabug.library.datahub.JsonFileOperation
import com.soldebex.pdf.controls.n3
import app.util3.AppUtils
import java.io.File
import org.json.JSONObject
import storage.Directory
import util.throwing.ThrowingProcessor

// Reads the most recently modified crash file as (id, json).
internal class LatestCrashAction(
    private val owner: CrashCache,
) : Function0<Pair<String, JSONObject>?> {

    override fun invoke(): Pair<String, JSONObject>? {
        if (owner.handler == null) {
            owner.handler = owner.store.crashesDirectory()
        }

        val location = owner.handler

        val directory = if (location != null) AppUtils.existingOrNull(location) else null

        if (directory != null) {
            val listFiles = directory.listFiles()
            var file: File? = null

            if (listFiles != null && listFiles.isNotEmpty()) {
                file = listFiles[0]

                // Linear max scan: with files modified at 10, 30 and 20, the loop moves from the
                // first to the second and keeps it. On ties the earlier listed file wins because
                // of the strict comparison.
                var m = file.lastModified()

                for (item in 1..listFiles.size - 1) {
                    val lastModified = listFiles[item].lastModified()

                    if (m < lastModified) {
                        m = lastModified
                        file = listFiles[item]
                    }
                }
            }

            if (file != null) {
                val file1 = file
                // The processor ignores the directory passed to it and always returns the chosen
                // file, so the JSON read targets that exact file instead of an id lookup.
                val processor = ThrowingProcessor<Directory, File> { identity(file1, it) }
                val json = (JsonFileOperation(processor, n3(), 5).readFrom(directory) as JSONObject?)

                if (json != null) {
                    val name = file.name
                    // For example, "42.txt" yields the id "42".
                    return Pair(name.substringBeforeLast("."), json)
                }
            }
        }

        return null
    }

    private fun identity(
        file: File,
        it: Directory,
    ): File = file
}
