/*
 * Builds a SessionComponents bundle from a numeric id, creating a new model and frame collector on
 * every call and reusing only the state that the cache provider returns.
 */
package app.session3

import app.apm.ApmServiceLocator
import app.common.Builder
import app.frame.FrameMetricsCollector
import app.frame.FrameTimer
import app.frame.UiHangsHandler
import app.hangs.UiHangsHandlerFactory
import app.model.ConfigItem
import app.power.PowerManagementCallback
import app.state.SessionState
import app.tracing.TraceServiceLocator
import com.instabug.early_crash.network.c_2

/**
 * Builds the per-session components for a session id: the model, the cached session state,
 * the power-management callback and the UI hangs handler.
 */
internal class SessionFactory(
    private val cacheProvider: CacheProvider?,
    private val uploader: c_2,
    private val dispatcher: UiHangsHandlerFactory,
) : Builder {

    override fun build(resSpec: Any?): Any {
        // resSpec must be a non-null Number or the cast throws; an Int 42, for example, becomes
        // the Long 42.
        val aspectId = (resSpec as Number).toLong()

        val config = ConfigItem().apply { this.value = aspectId }
        // This is null when there is no cache provider, and the nullable cast also passes a null
        // lookup result through as null state.
        val sessionState = cacheProvider?.lookup(aspectId) as SessionState?
        val powerCallback = uploader.a(config) as PowerManagementCallback

        val uiHangsHandler: UiHangsHandler = FrameMetricsCollector(
            ApmServiceLocator.getApmConfigurationProvider(),
            TraceServiceLocator.getUiTraceHandler(),
            FrameTimer(),
        )

        return SessionComponents(config, sessionState, powerCallback, uiHangsHandler)
    }
}
