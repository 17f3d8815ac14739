/*
 * Lists the ids of all cached crashes by stripping the last extension from every file name in the
 * crash directory. It returns an empty list when the directory is missing or cannot be listed.
 */
package com.instabug.early_crash.caching

import app.util3.AppUtils

internal class ListCrashFilesAction(
    private val owner: CrashCache,
) : Function0<List<String>> {

    override fun invoke(): List<String> {
        if (owner.handler == null) {
            owner.handler = owner.store.crashesDirectory()
        }

        val location = owner.handler

        val file = if (location != null) AppUtils.existingOrNull(location) else null

        val listFiles = file?.listFiles()
        var names: ArrayList<String>? = null

        if (listFiles != null) {
            val files = listFiles
            val dest = ArrayList<String>(files.size)
            names = dest

            for (item in files) {
                val name = item.name
                // Each file name loses its extension, so "42.txt" lists as "42".
                dest.add(name.substringBeforeLast("."))
            }
        }

        // names stays null only when listing failed, which gives emptyList; an empty directory
        // returns the empty ArrayList.
        return names ?: emptyList<String>()
    }
}
