package com.instabug.featuresrequest.ui.custom

import com.selritec.viewModels.DateGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar

/** The notification history's date headers, as NotificationHistoryViewModel groups them. */
class NotificationDateGroupTest {
    private val grouping = m_2(9)

    private fun daysAgo(days: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -days) }.time

    @Test
    fun datesFallIntoTodayYesterdayAndEarlier() {
        assertEquals(DateGroup.TODAY, grouping.v(daysAgo(0)))
        assertEquals(DateGroup.YESTERDAY, grouping.v(daysAgo(1)))
        assertEquals(DateGroup.EARLIER, grouping.v(daysAgo(400)))
    }

    @Test
    fun aDateOfLastYearIsNotThisMonth() {
        val lastYear = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }.time
        assertEquals(DateGroup.EARLIER, grouping.v(lastYear))
    }
}
