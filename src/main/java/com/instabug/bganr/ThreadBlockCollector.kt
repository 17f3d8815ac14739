package com.instabug.bganr

import kotlin.sequences.SequenceScope

/**
 * builder is shared with the reader's LineAppender, which fills it. This class only yields the
 * text and clears it.
 */
internal class ThreadBlockCollector {
    val builder = StringBuilder()

    suspend fun SequenceScope<String>.flushBlock(line: String) {
        if (line.isBlank()) {
            // Yield block string whenever it finds an empty line.
            yield(builder.toString())
            // Reset the StringBuilder back to its initial state.
            builder.setLength(0)
        }
    }
}
