package app.storage

import java.io.File

/** Where the crash features keep their files inside a session directory. */
object StorageUtils {
    /** The terminations directory ("trm") of a session directory. */
    @JvmStatic
    fun getTrmDir(sessionDirectory: File): File = File(sessionDirectory, "trm")
}
