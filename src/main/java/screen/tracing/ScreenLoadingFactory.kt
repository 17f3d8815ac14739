/*
 * Builds ActivityLoadingObserver instances that share this factory's executor, settings, flag
 * store and tracer, with only the recorder varying between them.
 */
package screen.tracing

import app.config.flags.FeatureFlagStore
import app.uiloading.UiLoadingRecorder
import factory.Factory
import java.util.concurrent.Executor

/**
 * Factory implementation for creating [ActivityLoadingObserver] instances
 * for a given [UiLoadingRecorder].
 */
internal class ScreenLoadingFactory(
    val executor: Executor,
    val settings: com.instabug.library.settings.a,
    val config: FeatureFlagStore,
    val tracer: logging.ApmLogger
) : Factory<ActivityLoadingObserver, UiLoadingRecorder> {
    /**
     * Nothing is cached, so each call returns a new observer even when given the same recorder.
     */
    override fun create(type: UiLoadingRecorder): ActivityLoadingObserver {
        return ActivityLoadingObserver(
            executor,
            settings,
            config,
            type,
            tracer
        )
    }
}
