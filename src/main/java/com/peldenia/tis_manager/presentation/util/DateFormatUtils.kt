/*
 * Formats dates and epoch-millisecond timestamps as text. Date values go through one shared
 * Russian-locale day.month.year formatter, while timestamps use a new formatter per call, in the
 * default locale, for any pattern constant.
 */
package com.peldenia.tis_manager.presentation.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

const val SessIdFormat: String = "yyyyMMddHHmmss"
const val HourMinuteDayMonthYear: String = "HH:mm dd.MM.yyyy"
const val HourMinuteDayMonthYearWithMargin: String = "HH:mm   dd.MM.yyyy"
const val HourMinute: String = "HH:mm"
const val DayMonthYear: String = "dd.MM.yyyy"
const val DayWithFullMonthYear: String = "dd MMMM yyyy"

fun formattedDate(date: Date): String = format.format(date)

/**
 * With no end, the result is just the start as dd.MM.yyyy; with an end, both are joined by a
 * hyphen, as dd.MM.yyyy-dd.MM.yyyy.
 */
fun formattedRange(start: Date, end: Date? = null): String =
    if (end != null) "${formattedDate(start)}-${formattedDate(end)}"
    else formattedDate(start)


private val format = SimpleDateFormat(DayMonthYear, Locale("ru", "RU"))

/**
 * Returns null when the timestamp is null, without formatting anything.
 */
fun toDate(pattern: String, timestamp: Long?): String? {
    val sdf = SimpleDateFormat(pattern, Locale.getDefault())
    return timestamp?.let { sdf.format(it) }
}

fun toDateNullSafe(pattern: String, timestamp: Long): String {
    val sdf = SimpleDateFormat(pattern, Locale.getDefault())
    return sdf.format(timestamp)
}
