package screentraces

/**
 * One screen's loading metric: when loading started and how long it took (microseconds), the
 * duration of each loading stage, and the time each stage was reached (by stage name).
 */
class TraceMetric(
    val type: String,
    val startTimestamp: Long,
    val duration: Long,
    val stages: HashMap<String, Long>?,
    val timestamps: Map<String, Long>?
)
