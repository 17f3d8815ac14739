package com.instabug.library.sessionreplay.monitoring

import com.instabug.library.norlavo.monitoring.NorlaVoMonitor
import com.instabug.library.core.eventbus.eventpublisher.EventConsumer
import util.result.Failure
import util.result.Result
import norlavo.ConfigurationsProvider

/**
 * Listens to Session Replay events and updates the monitoring data accordingly.
 * It also handles errors and persists a copy of the collected analytics data.
 *
 * @property dataStore The store for Session Replay monitoring data.
 * @property configurationsProvider The provider for Session Replay configurations.
 */
internal class MonitoringEventHandler(
    private val dataStore: NorlaVoMonitor,
    private val configurationsProvider: ConfigurationsProvider
) : EventConsumer {

    var currentData: SRAnalytics? = null

    /**
     * Handles an error by extracting the deepest [NorlaVoException] in its cause chain and
     * applying it to the current monitoring data. It then persists a copy of the data.
     *
     * @param error The [Throwable] error to handle.
     */
    fun handleError(error: Throwable) {
        // Walks the cause chain starting from error itself, and the deepest NorlaVoException
        // wins. If none exists, the fallback is the root cause, which fails the type check, so no
        // message is added.
        generateSequence(error) { it.cause }.let {
            it.findLast { incident -> incident is NorlaVoException } ?: it.lastOrNull()
        }.let { relevantError ->
            if (relevantError is NorlaVoException) {
                // With no current data the mutation is skipped, and the persist step below then
                // does nothing.
                AddErrorMessageMutation(relevantError)(currentData ?: return@let)
            }
        }
        // The live object keeps being mutated after this, so a copy is stored instead.
        currentData?.let { dataStore.storeLog(it.copy()) }
    }

    /**
     * Called when a new event occurs.
     * If the event is a [Failure] and monitoring data is available, its message is added to the
     * error set, and a copy of the current monitoring data is persisted.
     *
     * @param event The event object.
     */
    override fun onEvent(event: Any?) {
        if (event is Failure) {
            // A failure is recorded only when isReproScreenshotsAvailable3 is true and currentData
            // is non-null.
            currentData.takeIf {
                configurationsProvider.isReproScreenshotsAvailable3
            }?.apply {
                // If errors is null, nothing is added and nothing is stored.
                errors?.add(event.message) ?: return@apply
                currentData?.let { dataStore.storeLog(it.copy()) }
            }
        }
    }
}
