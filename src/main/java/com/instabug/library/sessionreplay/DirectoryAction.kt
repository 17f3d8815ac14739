package com.instabug.library.sessionreplay

import java.io.File
import util.throwing.ThrowingProcessor

/**
 * The step that removes one monitoring directory with all it holds; its callers name it by kind (2
 * for the store's cleanse, 1 where the monitor clears old sessions), and every kind deletes.
 */
class DirectoryAction(@Suppress("UNUSED_PARAMETER") kind: Int) : ThrowingProcessor<File, Unit> {
    override fun invoke(directory: File) {
        directory.deleteRecursively()
    }
}
