package app.data

import apm.networklog.ZeroTimings
import app.loading.UiLoadingMetricHandler
import app.loading.UiLoadingMetricMapper

/** Makes the loading record of a screen: one empty slot for each stage of its loading. */
class MigrationStepV18Core {
    fun createRecord(): UiLoadingMetricHandler =
        UiLoadingMetricHandler(Array(UiLoadingMetricMapper.STAGES.size) { ZeroTimings() }, UiLoadingMetricMapper())
}
