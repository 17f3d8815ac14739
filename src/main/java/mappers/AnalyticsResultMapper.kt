package mappers

import app.academia.models.AnalyticsModel

/**
 * Maps a date range's analytics for its view model: a missing model, as a failed load publishes,
 * becomes the empty model (zero counts and changes, empty lists).
 */
class AnalyticsResultMapper(
    private val kind: Int,
    private val owner: Any,
    private val range: Any
) : (AnalyticsModel?) -> AnalyticsModel {
    override fun invoke(model: AnalyticsModel?): AnalyticsModel = model ?: AnalyticsModel()
}
