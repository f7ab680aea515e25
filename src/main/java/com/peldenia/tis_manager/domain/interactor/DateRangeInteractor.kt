/*
 * Builds Date values and (start, end) ranges that end at the current moment, using the default
 * Calendar. All three range methods share rangeTillToday and differ only in how many days back the
 * start lies.
 */
package com.peldenia.tis_manager.domain.interactor

import java.util.Calendar
import java.util.Date

class DateRangeInteractor {
    /**
     * month is zero-based as in Calendar.set, so getDate(y, 0, 5) is the fifth of January. Hour,
     * minute, second and millisecond keep the current time's values.
     */
    fun getDate(year: Int, month: Int, dayOfMonth: Int): Date {
        val calendar = Calendar.getInstance()
        return calendar.apply {
            set(year, month, dayOfMonth)
        }.time
    }

    fun getDate(timestamp: Long) = Date(timestamp)

    fun getToday() = Date()

    fun getWeekRange(): Pair<Date, Date> = rangeTillToday(DAYS_IN_WEEK)

    // Returns (start, end): from `back` days ago up to now
    private fun rangeTillToday(back: Int) =
        Calendar.getInstance().let { c ->
            val end = c.time
            // end is read before add() changes the same Calendar. With back = 7, start is
            // therefore seven calendar days before end, at the same time of day.
            val start = c.apply { add(Calendar.DAY_OF_YEAR, -back) }.time
            start to end
        }

    fun getMonthRange(): Pair<Date, Date> = rangeTillToday(DAYS_IN_MONTH)

    fun getDefaultRange(): Pair<Date, Date> = rangeTillToday(DAYS_IN_DEFAULT_RANGE)

    companion object {
        private const val DAYS_IN_DEFAULT_RANGE = 10
        private const val DAYS_IN_MONTH = 30
        private const val DAYS_IN_WEEK = 7
    }
}
