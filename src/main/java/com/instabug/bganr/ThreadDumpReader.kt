/*
 * Splits an ANR trace stream into per-thread text blocks. Lines between the "DALVIK THREADS (n):"
 * header and the "----- end n -----" footer are appended to the collector's shared builder. Each
 * blank line makes flushBlock yield the accumulated text and clear it. The reader is closed once
 * the sequence is fully consumed.
 */
package com.instabug.bganr

import java.io.InputStream
import java.io.InputStreamReader

internal class ThreadDumpReader(
    private val stream: InputStream,
    private val collector: ThreadBlockCollector
) : () -> Sequence<String> {
    override fun invoke(): Sequence<String> = sequence<String> {
        val reader = InputStreamReader(stream, Charsets.UTF_8)
        reader.buffered().use { buffered ->
            val lines = generateSequence { buffered.readLine() }
                // Discard every line before the block-starting pattern, e.g:
                // "DALVIK THREADS (142):".
                .dropWhile(NotDalvikHeaderPredicate)
                // Take up until/except the "----- end <PID> -----"
                // footer of the ANR trace file.
                .takeWhile(NotEndMarkerPredicate)
                // Discard the block-starting line itself.
                .filterNot(DalvikHeaderPredicate)
                // Append the line to the StringBuilder.
                .onEach(LineAppender(collector.builder))

            // onEach has already appended the line, so each yielded block ends with its blank
            // separator; text after the last blank line is never yielded.
            lines.forEach { line -> with(collector) { flushBlock(line) } }
        }
    }

    private object NotDalvikHeaderPredicate : (String) -> Boolean {
        private val regex = Regex("DALVIK THREADS \\(\\d*\\):")

        override fun invoke(line: String): Boolean {
            return !regex.matches(line)
        }
    }

    private object NotEndMarkerPredicate : (String) -> Boolean {
        private val regex = Regex("----- end \\d* -----")

        override fun invoke(line: String): Boolean {
            return !regex.matches(line)
        }
    }

    /**
     * dropWhile keeps the header line itself, so this filter removes it.
     */
    private object DalvikHeaderPredicate : (String) -> Boolean {
        private val regex = Regex("DALVIK THREADS \\(\\d*\\):")

        override fun invoke(line: String): Boolean {
            return regex.matches(line)
        }
    }

    private class LineAppender(private val receiver: StringBuilder) : (String) -> Unit {
        override fun invoke(line: String) {
            receiver.appendLine(line)
        }
    }
}
