package frames

import android.os.Handler
import java.util.concurrent.Executor
import logging.ApmLogger

/** The APM UI hang handler: watches frames from the main thread ([mainHandler]) and hands its work to [executor]. */
class UiTraceHandler(
    @JvmField val mainHandler: Handler,
    @JvmField val executor: Executor,
    @JvmField val logger: ApmLogger
)
