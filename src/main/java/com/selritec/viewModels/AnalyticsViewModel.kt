/*
 * Holds the analytics screen's repository, session and network dependencies in a ViewModel, and
 * defines the selectable date ranges, each pairing a millisecond span with a tab position and a
 * label string.
 */
package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import com.selritec.R
import com.selritec.dataSources.user.UserProfileRepository
import com.selritec.managers.SessionObserver
import com.selritec.network.dataSources.NetworkDataSource
import java.util.concurrent.TimeUnit

class AnalyticsViewModel(
    private val userRepository: UserProfileRepository,
    private val sessionStore: SessionObserver,
    private val networkDataSource: NetworkDataSource
) : ViewModel() {

    /**
     * ONE_MONTH spans 30 × 86,400,000 = 2,592,000,000 ms at tab position 0, and TWO_MONTH doubles
     * that span at position 1.
     */
    enum class DateRange(time: Long, val position: Int, val stringRes: Int) {
        ONE_MONTH(TimeUnit.DAYS.toMillis(30), 0, R.string.tab_analytics_date_range_30),
        TWO_MONTH(TimeUnit.DAYS.toMillis(60), 1, R.string.tab_analytics_date_range_60);

        val time = time
    }
}
