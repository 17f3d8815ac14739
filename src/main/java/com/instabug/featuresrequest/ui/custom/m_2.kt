package com.instabug.featuresrequest.ui.custom

import com.selritec.viewModels.DateGroup
import java.util.Calendar
import java.util.Date

/**
 * Shrunk class serving several callers; kind 9 is the date grouping of the notification history
 * (NotificationHistoryViewModel.featureRequestHelper), which puts each date under a header.
 */
class m_2(val kind: Int) {

    /** The header group of date, counted back from now in the default time zone. */
    fun v(date: Date): DateGroup {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { time = date }
        val yesterday = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, -1) }
        return when {
            sameDay(then, now) -> DateGroup.TODAY
            sameDay(then, yesterday) -> DateGroup.YESTERDAY
            sameDay(weekStart(then), weekStart(now)) -> DateGroup.THIS_WEEK
            then.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
                then.get(Calendar.MONTH) == now.get(Calendar.MONTH) -> DateGroup.THIS_MONTH
            else -> DateGroup.EARLIER
        }
    }

    private fun weekStart(c: Calendar) = (c.clone() as Calendar).apply {
        add(Calendar.DAY_OF_YEAR, -((get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7))
    }

    private fun sameDay(a: Calendar, b: Calendar) =
        a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
}
