/*
 * A function object that maps `SessionComponents` to its `uiHangsHandler`, typed as
 * `FrameMonitor`, for callers that expect a lambda.
 */
package app.transform

import app.frame.FrameMonitor
import app.session3.SessionComponents

object ReplayDataSelector : (SessionComponents) -> FrameMonitor {
    fun getPayload(components: SessionComponents): FrameMonitor =
        components.uiHangsHandler

    override fun invoke(components: SessionComponents): FrameMonitor = getPayload(components)
}
