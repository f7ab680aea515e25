/*
 * Turns domain entities into UI models, reading localized labels through ResourceManager. Car
 * lists, tasks and task maps are copied field by field. Notifications get a task label, a
 * formatted time and a text that joins the description with its list of changes. Statistics render
 * durations in seconds as hours and minutes and ratios with two decimals. Chat messages become a
 * flat list of chat elements with a date header at each change of day, and the neighbouring
 * elements already on screen decide whether the batch opens with a header and whether the header
 * after it is redundant.
 */
package com.peldenia.tis_manager.presentation.ui.menu.entity

import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.domain.entity.CarsListData
import com.peldenia.tis_manager.domain.entity.Message
import com.peldenia.tis_manager.domain.entity.MessageDirection
import com.peldenia.tis_manager.domain.entity.Notification
import com.peldenia.tis_manager.domain.entity.Statistics
import com.peldenia.tis_manager.domain.entity.Task
import com.peldenia.tis_manager.domain.entity.TaskMap
import com.peldenia.tis_manager.presentation.ui.menu.items.chat.entity.ChatElement
import com.peldenia.tis_manager.presentation.ui.menu.items.chat.entity.DateHeader
import com.peldenia.tis_manager.presentation.ui.menu.items.chat.entity.MyMessage
import com.peldenia.tis_manager.presentation.ui.menu.items.chat.entity.TheirMessage
import com.peldenia.tis_manager.presentation.util.ResourceManager
import com.peldenia.tis_manager.presentation.util.toDateNullSafe
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Keeps no state except the resource lookup, so every method depends only on its arguments, the
 * resource strings and, for dates, the current clock and default locale.
 */
class UiConverter(private val resources: ResourceManager) {

    /**
     * Keeps input order; an empty list yields an empty list.
     */
    fun toUiCarsList(carsListData: List<CarsListData>): List<UiCarsList> {
        return carsListData.map {
            UiCarsList(
                rows = it.rows,
                page = it.page,
                total = it.total,
                records = it.records,
                userdata = it.userdata
            )
        }
    }

    fun toUiTasks(list: List<Task>): List<UiTask> {
        return list.map {
            UiTask(
                id = it.id,
                number = it.number,
                plannedAtPointTime = it.plannedAtPointTime,
                route = it.route,
                status = it.status
            )
        }
    }

    fun toUiTasksMap(list: List<TaskMap>): List<UiTaskMap> {
        return list.map {
            UiTaskMap(
                id = it.id,
                number = it.number,
                plannedAtPointTime = it.plannedAtPointTime,
                route = it.route,
                status = it.status,
                plannedRoute = it.plannedRoute
            )
        }
    }

    /**
     * The time is rendered as HH:mm dd.MM.yyyy through toDateNullSafe, and the text is built by
     * mergeChanges.
     */
    fun toUiNotifications(list: List<Notification>): List<UiNotification> {
        return list.map {
            UiNotification(
                id = it.id,
                taskId = it.taskId,
                taskNumber = it.taskNumber.toInt(),
                taskNumberTitle = "${resources.getString(R.string.title_task)} ${it.taskNumber}",
                time = toDateNullSafe("HH:mm dd.MM.yyyy", it.time),
                text = mergeChanges(it.description, it.changes),
                read = it.read
            )
        }
    }

    /**
     * Example: description "Route changed" with changes ["a", "b"] gives "Route changed\n- a;\n-
     * b."; null or empty changes return the description alone.
     */
    private fun mergeChanges(description: String, changes: List<String>?): String {
        val sb = StringBuilder()
        sb.append(description)
        if (!changes.isNullOrEmpty()) {
            sb.append("\n")
            changes.forEachIndexed { index, str ->
                sb.append("- $str")
                // Only the last change ends with a period and no line break; every earlier one
                // ends with a semicolon and a newline.
                if (index == changes.lastIndex) {
                    sb.append(".")
                } else {
                    sb.append(";")
                    sb.append("\n")
                }
            }
        }
        return sb.toString()
    }

    /**
     * Distances are shown as their plain toString, and times go through the Int (seconds) overload
     * of toFormattedTime.
     */
    fun toUiStatistics(statistics: Statistics): UiStatistics {
        return UiStatistics(
            shiftDistance = statistics.shiftDistance.toString(),
            shiftTime = toFormattedTime(statistics.shiftTime),
            requestDistance = statistics.requestDistance.toString(),
            requestTime = toFormattedTime(statistics.requestTime),
            distanceRatio = to2decimalPlaces(statistics.distanceRatio),
            timeRatio = to2decimalPlaces(statistics.timeRatio)
        )
    }

    /**
     * The Russian locale uses a comma as the decimal separator, so 1.5f becomes "1,50".
     */
    private fun to2decimalPlaces(value: Float): String {
        return "%.2f".format(Locale("ru"), value)
    }

    /**
     * Example: 3725 seconds gives 1 hour and 2 minutes, so "1:02"; leftover seconds are dropped
     * and hours are not wrapped at 24.
     */
    private fun toFormattedTime(seconds: Int): String {
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60

        // Minutes below 10 get a leading zero, while hours are never padded.
        return "$hours:${if (minutes > 9) minutes.toString() else "0$minutes"}"
    }

    /**
     * Converts messages to chat elements with date headers between days.
     * The returned flag is true when [nextMessage] is a header for the same day as the last message
     * and should therefore be removed.
     */
    fun toUiMessages(
        messages: List<Message>,
        previousMessage: ChatElement? = null,
        nextMessage: ChatElement? = null
    ): Pair<List<ChatElement>, Boolean> {
        // An empty batch returns at once, so neither neighbour is checked and no exception is
        // thrown for a wrong neighbour type.
        if (messages.isEmpty()) return emptyList<ChatElement>() to false
        val converted: MutableList<ChatElement> = mutableListOf()

        // Appends a header to the list being built, so headers stay in order with the messages.
        val addDateHeader: (timestamp: Long) -> Unit = {
            converted.add(
                DateHeader(
                    date = toFormattedDate(it),
                    timeStamp = it
                )
            )
        }

        // Without a previous element the batch always opens with a header; with one, a header is
        // added only when the first message falls on another day than that element's timestamp.
        when (previousMessage) {
            is DateHeader -> throw IllegalArgumentException("Previous message cannot be a date header!")
            null -> addDateHeader(messages.first().time)
            else -> {
                if (!sameDateAs(messages.first().time, previousMessage.timeStamp)) {
                    addDateHeader(messages.first().time)
                }
            }
        }

        // OUT messages become MyMessage and IN messages become TheirMessage, each showing its time
        // as HH:mm in the default locale.
        messages.forEachIndexed { i, message ->
            when (message.direction) {
                MessageDirection.OUT -> {
                    converted.add(
                        MyMessage(
                            id = message.id,
                            timeStamp = message.time,
                            text = message.text,
                            time = toFormattedTime(message.time),
                            read = message.read
                        )
                    )
                }
                MessageDirection.IN -> {
                    converted.add(
                        TheirMessage(
                            id = message.id,
                            timeStamp = message.time,
                            text = message.text,
                            time = toFormattedTime(message.time),
                            read = message.read
                        )
                    )
                }
            }
            // Looks ahead to the next message. Example: messages at 23:50 on one day and 00:10 on
            // the next get a header between them. For the last message, i + 1 is out of range, the
            // exception is swallowed and no trailing header is added.
            try {
                if (!sameDateAs(message.time, messages[i + 1].time)) {
                    converted.add(
                        DateHeader(
                            date = toFormattedDate(messages[i + 1].time),
                            timeStamp = messages[i + 1].time
                        )
                    )
                }
            } catch (ignored: java.lang.IndexOutOfBoundsException) { }
        }

        // A null nextMessage always gives false, and a nextMessage that is not a header throws.
        val shouldDeleteNextElement = if (nextMessage != null) {
            if (nextMessage is DateHeader) {
                sameDateAs(messages.last().time, nextMessage.timeStamp)
            } else {
                throw IllegalArgumentException("Next message must be a date header!")
            }
        } else {
            false
        }
        return converted to shouldDeleteNextElement
    }

    /**
     * The year, month and day are read in the default time zone, so two instants one minute apart
     * across midnight (23:59 and 00:01) compare as different days.
     */
    private fun sameDateAs(
        time1: Long,
        time2: Long
    ): Boolean {
        val date1 = Calendar.getInstance()
        date1.timeInMillis = time1
        val date2 = Calendar.getInstance()
        date2.timeInMillis = time2
        return (date1[Calendar.YEAR] == date2[Calendar.YEAR]
                && date1[Calendar.MONTH] == date2[Calendar.MONTH]
                && date1[Calendar.DAY_OF_MONTH] == date2[Calendar.DAY_OF_MONTH])
    }

    /**
     * Takes epoch milliseconds, unlike the Int overload, which takes a number of seconds; a new
     * formatter is created on each call.
     */
    private fun toFormattedTime(time: Long): String {
        return SimpleDateFormat("HH:mm", Locale.getDefault()).format(time)
    }

    /**
     * The label is relative to the current clock. It reads today or yesterday when the date
     * matches, and otherwise gives the day, the full month name and the year in the default
     * locale.
     */
    private fun toFormattedDate(time: Long): String {
        val cal = Calendar.getInstance()

        return if (sameDateAs(time, cal.timeInMillis)) {
            resources.getString(R.string.today)
        } else {
            // Adding -1 to DAY_OF_MONTH rolls over month and year boundaries, so the first of a
            // month finds the last day of the previous month.
            cal.add(Calendar.DAY_OF_MONTH, -1)
            if (sameDateAs(time, cal.timeInMillis)) {
                resources.getString(R.string.yesterday)
            } else {
                SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(Date(time))
            }
        }
    }

    /**
     * Every entry gets the same title, and the text joins the time, the task label and the
     * formatted description with " | ".
     */
    fun toStatusBarNotifications(list: List<Notification>): List<StatusBarNotification> {
        return list.map {
            StatusBarNotification(
                id = it.id,
                taskId = it.taskId,
                taskNumber = it.taskNumber.toInt(),
                title = resources.getString(R.string.title_new_notif),
                text = "${formatDate(it)} | ${formatNumber(it)} | ${formatText(it)}"
            )
        }
    }

    private fun formatDate(notification: Notification) = toDateNullSafe("HH:mm dd.MM.yyyy", notification.time)

    private fun formatNumber(notification: Notification) = "${resources.getString(R.string.title_task)} ${notification.taskNumber}"

    /**
     * Works like mergeChanges, but adds a colon before the change list: "Edited" with ["x"] gives
     * "Edited:\n- x.".
     */
    private fun formatText(notification: Notification): String {
        val sb = StringBuilder()
        sb.append(notification.description)
        if (!notification.changes.isNullOrEmpty()) {
            sb.append(":")
            sb.append("\n")
            notification.changes.forEachIndexed { index, str ->
                sb.append("- $str")
                if (index == notification.changes.lastIndex) {
                    sb.append(".")
                } else {
                    sb.append(";")
                    sb.append("\n")
                }
            }
        }
        return sb.toString()
    }
}
