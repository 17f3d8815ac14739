package com.instabug.library.datahub

import java.io.File
import util.throwing.ThrowingFunction

/**
 * One operation on the file that [lookup] resolves inside a directory: mode 3 creates the file
 * (and its parent directories) when it is missing, mode 4 deletes it. A lookup that resolves no
 * file does nothing.
 */
class FileOperation(private val lookup: ThrowingFunction<*, *>, private val mode: Int) {

    fun invoke(directory: File) {
        @Suppress("UNCHECKED_CAST")
        val file = (lookup as ThrowingFunction<Any?, Any?>).invoke(directory) as File? ?: return
        when (mode) {
            3 -> if (!file.exists()) {
                file.parentFile?.mkdirs()
                file.createNewFile()
            }
            4 -> file.delete()
        }
    }

    fun applyTo(directory: File) = invoke(directory)
}
