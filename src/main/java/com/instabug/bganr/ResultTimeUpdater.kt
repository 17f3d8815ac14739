/*
 * Writes each session's start time into a LongRef; SessionValidator reads such a ref as the upper
 * bound for exit-info timestamps.
 */
package com.instabug.bganr

import kotlin.jvm.internal.Ref

internal class ResultTimeUpdater(private val elapsedRef: Ref.LongRef) :(SessionInfo) -> Unit {
    override fun invoke(o: SessionInfo)  = update(o)

    private fun update(result: SessionInfo) {
        elapsedRef.element = result.startTime
    }
}
