package util.throwing

import java.io.File

/** A cache directory holding one sub-directory per session: the current one and those left from before. */
abstract class ThrowingDirectory(parent: File, name: String) : ThrowingFile(parent, name) {
    abstract fun getSessionDirectory(): File?

    abstract fun getOldSpanDirectories(): List<File>
}
