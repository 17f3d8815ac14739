package app.welsaria

import java.io.File

/** Deletes the feedback kit's files. */
object FileRemover {

    /** Deletes [file], and a folder with everything in it; true when nothing is left. */
    @JvmStatic
    fun deleteFile(file: File): Boolean = file.deleteRecursively()
}
