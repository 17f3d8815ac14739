package app.loading

import screentraces.TraceMetric

/** Turns a screen's loading record into its loading metric (times in microseconds). */
class UiLoadingMetricMapper {
    /**
     * The metric runs from the first stage reached to the last; each reached stage's duration is
     * the time since the stage reached before it. Null when fewer than two stages were reached.
     */
    fun toTraceMetric(slots: Array<state.SessionState2>): TraceMetric? {
        val reached = slots.indices.filter { slots[it].startTime > 0L }
        if (reached.size < 2) return null
        val timestamps = reached.associate { STAGES[it] to slots[it].startTime }
        val stages = HashMap<String, Long>()
        reached.zipWithNext { before, stage -> stages[STAGES[stage]] = slots[stage].startTime - slots[before].startTime }
        val start = slots[reached.first()].startTime
        return TraceMetric(TYPE, start, slots[reached.last()].startTime - start, stages, timestamps)
    }

    companion object {
        const val TYPE = "activity"

        /** The loading stages of an activity, one slot each. */
        @JvmField
        val STAGES = arrayOf(
            "activity_pre_create", "activity_create", "activity_post_create", "activity_pre_start", "activity_start",
            "activity_post_start", "activity_pre_resume", "activity_resume", "activity_post_resume", "first_draw"
        )
    }
}
