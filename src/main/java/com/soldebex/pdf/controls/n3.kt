package com.soldebex.pdf.controls

import java.io.File
import org.json.JSONObject
import util.throwing.ThrowingFunction

/**
 * Reads a file's text as a JSON object (the reader of the early-crash cache's crash files); an
 * empty file reads as null.
 */
class n3 : ThrowingFunction<File, JSONObject?> {
    override fun invoke(value: File): JSONObject? =
        value.readText().takeIf { it.isNotBlank() }?.let { JSONObject(it) }
}
