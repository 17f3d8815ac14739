package storage

import java.io.File

/**
 * Keeps at most [limit] files in a directory: the most recently modified ones stay, the older ones
 * are deleted.
 */
class DirectoryTrimmer(private val limit: Int) {
    fun trim(directory: File) {
        val files = directory.listFiles() ?: return
        files.sortedByDescending { it.lastModified() }
            .drop(limit)
            .forEach { it.deleteRecursively() }
    }
}
