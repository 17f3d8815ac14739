/*
 * Lazily yields each two-space-indented "at ...(...)" frame in a thread's raw text as a
 * tab-indented frame line paired with its parenthesised location; any exception silently ends the
 * sequence.
 */
package com.instabug.bganr

import java.util.regex.Pattern
import kotlin.sequences.SequenceScope

internal class StackFrameSequence(private val owner: ThreadDumpEntry) {
    suspend fun SequenceScope<Pair<String, String?>>.runSuspend() {
        val stackFramePattern = Pattern.compile(" {2}at (.*\\((.*)\\))")
        val matcher = stackFramePattern.matcher(owner.rawText)

        try {
            while (matcher.find()) {
                val frame = String.format("\t at %s\n", matcher.group(1))
                yield(frame to matcher.group(2))
            }
        } catch (ignored: Throwable) {
        }
    }
}
