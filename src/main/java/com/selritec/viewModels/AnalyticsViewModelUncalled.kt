// Holds, verbatim, the members of AnalyticsViewModel (see AnalyticsViewModel.kt) that nothing calls:
// getDateRangeData and its cache, an older copy of DateRangeStatsViewModel.getStatsForRange, which
// AnalyticsFragment calls for both ranges. The types this copy needs (models.AnalyticsData,
// livedata.MergedLiveData, NetworkDataSource.getUserAnalytics, conversions.toLiveData) exist nowhere
// here. The build never compiles *Uncalled.* files.

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.selritec.academia.R

import conversions.toLiveData

import java.util.Date
import java.util.concurrent.TimeUnit

import livedata.MergedLiveData

import logging.logError

import models.AnalyticsData

import network.NetworkDataSource

import repository.UserRepository

import session.SessionStore

import transformations.map
import transformations.switchMap

    /**
     * One LiveData per range, so repeated calls for the same range share one source and one pair
     * of network requests.
     */
    private val dataByRange: MutableMap<DateRange, LiveData<*>> = mutableMapOf()

    fun getDateRangeData(dateRange: DateRange): LiveData<AnalyticsData> {
        // The map is typed LiveData<*>, so this cast is not checked at runtime.
        @Suppress("UNCHECKED_CAST")
        val cached: LiveData<AnalyticsData>? = dataByRange[dateRange] as LiveData<AnalyticsData>?

        return cached ?: run {
            // Two back-to-back windows of equal length. For ONE_MONTH (30 days): current is now
            // minus 30 days to now, comparison is now minus 60 days to now minus 30 days.
            val now = Date()
            val start = Date(now.time - dateRange.time)
            val begin = Date(start.time - dateRange.time)

            val user = userRepository
                .getUser(sessionStore, false)
                .toLiveData()
                .switchMap { (user) ->
                    user?.let {
                        val id = it.id
                        val currentVerified = it.currentVerified
                        val dateRangeData =
                            networkDataSource.getUserAnalytics(id, start, now)

                        // The comparison window is fetched only for verified users or the
                        // one-month range. Otherwise it stays null.
                        val comparisonData =
                            if ((currentVerified == true) || (dateRange == DateRange.ONE_MONTH))
                                networkDataSource.getUserAnalytics(id, begin, start)
                            else
                                null

                        MergedLiveData(dateRangeData, comparisonData)
                    } ?: run {
                        logError("missing user profile")
                        MutableLiveData()
                    }
                }
                .also {
                    dataByRange[dateRange] = it
                }

            // When there is no comparison data (old is null), the current data passes through
            // unchanged.
            user.map { (current, old) ->
                old?.run {
                    copy(
                        follows = follows?.run { copy(countChange = count - old.follows!!.count) },
                        mentions = mentions?.run { copy(countChange = count - old.mentions!!.count) },
                        stats = stats?.run {
                            copy(
                                daily = daily?.run {
                                    copy(countChange = downloads - old.stats!!.daily!!.downloads)
                                },
                                total = total?.run {
                                    copy(countChange = downloads - old.stats!!.total!!.downloads)
                                }
                            )
                        }
                    )
                } ?: current
            }
        }
    }
