/*
 * Builds a matcher over the owner's raw text using the thread-header pattern also used in
 * toThreadJson, calling find once so groups are readable; if nothing matched, group calls throw.
 */
package com.instabug.bganr

import java.util.regex.Matcher
import java.util.regex.Pattern

internal class ThreadHeaderMatcherProvider(private val owner: ThreadDumpEntry) : () -> Matcher {
    override fun invoke(): Matcher {
        val pattern = Pattern.compile(
            "^\"(.*)\"" + // Thread name
                "(?: daemon)*" + // Daemon
                "(?: prio=(\\d+))*" + // Priority
                "(?: tid=(\\d+))*" + // Thread id
                "(?: ([a-zA-Z]+))*" + // Thread state
                "(?: .*)*" // the rest
        )
        val matcher = pattern.matcher(owner.rawText)
        matcher.find()
        return matcher
    }
}
