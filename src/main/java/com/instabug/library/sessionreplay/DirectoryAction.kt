package com.instabug.library.sessionreplay

import java.io.File
import util.throwing.ThrowingProcessor

/** A step on one monitoring directory: kind 2 deletes it with all it holds. */
class DirectoryAction(private val kind: Int) : ThrowingProcessor<File, Unit> {
    override fun invoke(directory: File) {
        if (kind == 2) directory.deleteRecursively()
    }
}
