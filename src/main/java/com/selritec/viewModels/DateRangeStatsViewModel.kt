/*
 * Builds and memoizes, per date range, a LiveData of analytics for a window ending now. Session
 * emissions from the user repository are deduplicated and switched onto a source built by
 * AnalyticsDateRangeMapper from the current and previous window bounds. The result is then mapped
 * by AnalyticsResultMapper, and each stream is stored in cache so that repeat requests share it.
 */
package com.selritec.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.academia.models.AnalyticsModel
import com.selritec.dataSources.user.UserProfileRepository
import com.selritec.managers.SessionObserver
import com.selritec.network.dataSources.NetworkDataSource
import mappers.AnalyticsResultMapper
import java.util.Date
import java.util.LinkedHashMap

class DateRangeStatsViewModel(
    val userRepository: UserProfileRepository,
    val sessionStore: SessionObserver,
    val networkDataSource: NetworkDataSource
) : ViewModel() {

    /**
     * In this class entries are only added, never removed.
     */
    internal val cache: LinkedHashMap<AnalyticsViewModel.DateRange, LiveData<AnalyticsModel>> = LinkedHashMap()

    /**
     * Returns the analytics for [dateRange]; a range that was already requested gets its cached LiveData back.
     */
    fun getStatsForRange(dateRange: AnalyticsViewModel.DateRange): LiveData<AnalyticsModel> {
        cache.get(dateRange)?.let {
            return it
        }
        val now = Date()
        // With a range of 7 days in milliseconds, next_end is now minus 7 days and prev_edn is now
        // minus 14 days, which gives the current window and the one before it.
        val next_end = Date(now.time - dateRange.time)
        val prev_edn = Date(next_end.time - dateRange.time)
        val rangeStatsLD = userRepository.observeSession(sessionStore, false)
            .asLiveData()
            .distinctUntilChanged()
            .switchMap(AnalyticsDateRangeMapper(this, next_end, now, dateRange, prev_edn))
            .map(AnalyticsResultMapper(11, this, dateRange))
        cache.put(dateRange, rangeStatsLD)
        return rangeStatsLD
    }
}
