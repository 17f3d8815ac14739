/*
 * Copies a trace stream into a fixed file, replacing its content. The output stream is closed
 * here, and the input is left to the caller.
 */
package com.instabug.bganr

import java.io.File
import java.io.InputStream

internal class TraceFileWriter(private val file: File) : (InputStream) -> Unit {

    override fun invoke(input: InputStream) = copyTrace(input)

    private fun copyTrace(traceInput: InputStream): Unit = file.outputStream().use { traceInput.copyTo(it) }
}
