/*
 * Logs the directory name of each session pair as it is processed; the start time is ignored.
 */
package com.instabug.bganr

import extensions.logVerbose
import java.io.File

internal object SessionProcessingLogger : (Pair<File, Long?>) -> Unit {
    override fun invoke(p: Pair<File, Long?>) {
        val (file) = p
        logVerbose("ANRs-V2 -> Processing session ${file.name}")
    }
}
