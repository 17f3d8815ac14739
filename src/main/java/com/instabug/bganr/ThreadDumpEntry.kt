/*
 * Wraps one thread block of an ANR dump and extracts data from it. buildStackTrace streams frames
 * from StackFrameSequence, counting every frame but keeping only the first maxFrames. toThreadJson
 * parses the header line into JSON fields, and isMainThread reuses a lazily built header matcher.
 */
package com.instabug.bganr

import org.json.JSONObject
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref

internal class ThreadDumpEntry(val rawText: String) {

    /**
     * Built on first use and then reused, with find already run on it.
     */
    private val attrsMatcher by lazy { ThreadHeaderMatcherProvider(this).invoke() }

    fun buildStackTrace(
        maxFrames: Int = Int.MAX_VALUE,
        header: String? = null
    ): Pair<String, Int> {
        val counter = Ref.IntRef()
        val builder = StringBuilder()

        header?.let { builder.append(it).append('\n') }

        // The sequence is lazy and onEach increments before filter checks, so frame n passes while
        // n <= maxFrames; with 12 frames and maxFrames 10, 10 are kept and 2 are reported omitted.
        val frames = sequence<Pair<String, String?>> {
            with(StackFrameSequence(this@ThreadDumpEntry)) { runSuspend() }
        }
            .onEach { CounterIncrement(counter).invoke(it) } // count every frame
            .filter { WithinLimitPredicate(counter, maxFrames).invoke(it) } // keep only frames within the limit
        frames.forEach { frame -> builder.append(frame.first) }

        // Number of frames left out because of the limit.
        val extra = counter.element - maxFrames
        val omitted = if (extra > 0) extra else 0

        return builder.toString() to omitted
    }

    fun toThreadJson(): JSONObject {
        val json = JSONObject()
        val stackFramePattern = Pattern.compile(
            "^\"(.*)\"" + // Thread name
                "(?: daemon)*" + // Daemon
                "(?: prio=(\\d+))*" + // Priority
                "(?: tid=(\\d+))*" + // Thread id
                "(?: ([a-zA-Z]+))*" + // Thread state
                "(?: .*)*" // the rest
        )
        var matcher = stackFramePattern.matcher(rawText)
        matcher.find()
        // If the header does not match, group throws and runCatching leaves the JSON without these
        // keys.
        runCatching {
            matcher.group(1)?.let { json.put("threadName", it) }
            matcher.group(3)?.toLongOrNull()?.let { json.put("threadId", it) }
            matcher.group(2)?.toIntOrNull()?.let { json.put("threadPriority", it) }
            matcher.group(4)?.let { json.put("threadState", it) }
        }

        matcher = Pattern.compile("group=\"(.*)\"").matcher(rawText)
        matcher.find()
        runCatching {
            json.put("threadGroup", matcher.group(1)?.let { group -> JSONObject().put("name", group) })
        }
        return json
    }

    fun isMainThread(): Boolean {
        val matcher = attrsMatcher
        // Returns false when no header matched or the name group is absent.
        return runCatching { matcher.group(1)?.equals("main", ignoreCase = true) ?: false }
            .getOrNull() ?: false
    }
}
