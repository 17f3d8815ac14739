/*
 * Accepts files by a numeric kind: 0 and 1 match exact trace file names, 2 a bg_anr directory, 3
 * to 5 name suffixes, and any other kind the -bl suffix.
 */
package com.instabug.bganr

import java.io.File
import java.io.FileFilter

class TraceFileFilter(private val kind: Int) : FileFilter {
    override fun accept(file: File): Boolean {
        return when (kind) {
            0 -> file.name == "trace-bl.txt"
            1 -> file.name == "trace-vld.txt"
            2 -> file.isDirectory && file.name == "bg_anr"
            3 -> file.name.endsWith("-sst")
            4 -> file.name.endsWith("-vld")
            5 -> file.name.endsWith("-osd")
            else -> file.name.endsWith("-bl")
        }
    }
}
