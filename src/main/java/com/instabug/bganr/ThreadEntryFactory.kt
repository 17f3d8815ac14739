/*
 * Function object that wraps raw thread-block text in a ThreadDumpEntry.
 */
package com.instabug.bganr

internal object ThreadEntryFactory : (String) -> ThreadDumpEntry {
    override fun invoke(rawText: String): ThreadDumpEntry {
        return ThreadDumpEntry(rawText)
    }
}
