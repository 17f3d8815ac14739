/*
 * Maps a user state to the LiveData behind an analytics view for one date range. Without a user
 * model it returns an empty MutableLiveData that never emits. Otherwise it loads the current range
 * from the owner's network data source, and optionally the period before it, and combines both in
 * an AnalyticsState.
 */
package com.selritec.viewModels

import analytics.AnalyticsState
import app.academia.models.AnalyticsModel
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selritec.dataSources.user.UserData
import java.util.Date

class AnalyticsDateRangeMapper(
    private val owner: DateRangeStatsViewModel,
    private val startDate: Date,
    private val endDate: Date,
    private val dateRange: AnalyticsViewModel.DateRange,
    private val previousStartDate: Date
) : (Any?) -> LiveData<AnalyticsModel?> {
    override fun invoke(input: Any?): LiveData<AnalyticsModel?> {
        // Input that is not UserData fails with a ClassCastException.
        val userState = input as UserData
        val model = userState.model
        return if (model == null) {
            com.soldebex.pdf.controls.t2_2.o(Log.ERROR, "missing user profile", null)
            MutableLiveData<AnalyticsModel?>()
        } else {
            val networkDataSource = owner.networkDataSource
            val userId = model.id
            val workList = networkDataSource.liveDataForRange(userId, startDate, endDate)
            // The previous period is only loaded for premium users or the one-month range
            var numericRange: LiveData<*>? = null
            // A null premium flag counts as not premium; the earlier period ends at startDate,
            // where the current one begins.
            if (model.premium == true || dateRange === AnalyticsViewModel.DateRange.ONE_MONTH) {
                numericRange = networkDataSource.liveDataForRange(userId, previousStartDate, startDate)
            }
            AnalyticsState(workList, numericRange)
        }
    }
}
