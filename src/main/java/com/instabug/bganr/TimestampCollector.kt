/*
 * Appends each session's non-null exit-info timestamp to a shared list; null timestamps are
 * skipped and duplicates are kept.
 */
package com.instabug.bganr

internal class TimestampCollector(private val timestamps: MutableList<Long>): (SessionInfo) -> Unit {
    override fun invoke(o: SessionInfo) = collect(o)
    private fun collect(it: SessionInfo) {
        it.infoTimeStamp?.let(timestamps::add)
    }

}
