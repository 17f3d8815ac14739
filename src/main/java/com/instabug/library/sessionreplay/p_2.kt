package com.instabug.library.sessionreplay

import replay.ScreenshotEntry

/**
 * The session replay's pipeline: logs go to [logStore]; screenshots are kept, newest last, under
 * the directory of [writer].
 */
class p_2(
    @JvmField val logStore: o_2,
    @JvmField val migration: Any?,
    @JvmField val writer: A_2,
    @JvmField val handler: Any?,
    @JvmField val executor: Any?,
    @JvmField val screenCapture: Any?,
    @JvmField val logWriter: Any?,
) {
    @JvmField
    val screenshots = mutableListOf<ScreenshotEntry>()

    companion object {
        /** Stores [entry] in [pipeline]: its log line goes to the log store too. */
        @JvmStatic
        fun a(pipeline: p_2, entry: ScreenshotEntry) {
            synchronized(pipeline.screenshots) { pipeline.screenshots.add(entry) }
            pipeline.logStore.a(entry)
        }
    }
}
