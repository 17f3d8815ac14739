package app.database.migration

import java.io.File

/** One file found in a retained directory; entries for the same file are equal. */
data class FileEntry(@JvmField val file: File)
