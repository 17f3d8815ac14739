package app.loading

/**
 * One screen's loading record: the time each loading stage was reached ([slots], in the order of
 * [UiLoadingMetricMapper.STAGES]; an empty slot holds zero timings), and the mapper that turns it
 * into a loading metric.
 */
class UiLoadingMetricHandler(
    @JvmField val slots: Array<state.SessionState2>,
    @JvmField val metricMapper: UiLoadingMetricMapper
)
