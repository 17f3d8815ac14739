package com.instabug.library.datahub

import com.soldebex.pdf.controls.n3
import java.io.File
import org.json.JSONObject
import util.throwing.ThrowingFunction

/**
 * Reads or writes the JSON of the file that [lookup] resolves inside a directory: built with a
 * reader it reads (readFrom), built with data it writes that data (invoke). A lookup that resolves
 * no file reads null and writes nothing.
 */
class JsonFileOperation private constructor(
    private val lookup: ThrowingFunction<*, *>,
    private val reader: n3?,
    private val data: JSONObject?,
) {
    constructor(lookup: ThrowingFunction<*, *>, reader: n3, mode: Int) : this(lookup, reader, null)

    constructor(lookup: ThrowingFunction<*, *>, data: JSONObject) : this(lookup, null, data)

    @Suppress("UNCHECKED_CAST")
    private fun fileIn(directory: File): File? =
        (lookup as ThrowingFunction<Any?, Any?>).invoke(directory) as File?

    fun readFrom(directory: File): Any? {
        val file = fileIn(directory)?.takeIf { it.exists() } ?: return null
        return (reader ?: n3()).invoke(file)
    }

    fun invoke(directory: File) {
        val json = data ?: return
        val file = fileIn(directory) ?: return
        file.parentFile?.mkdirs()
        file.writeText(json.toString())
    }
}
