package app.uiloading

import app.loading.UiLoadingMetricHandler

/**
 * Wrapper combining [UiLoadingMetricHandler] with its associated UI trace ID.
 *
 * @property uiLoadingMetricHandler The handler holding the screen's loading timestamps
 * @property uiTraceId The UI trace this loading metric belongs to
 */
data class ScreenLoadingWrapper(
    val uiLoadingMetricHandler: UiLoadingMetricHandler,
    val uiTraceId: Long
)
