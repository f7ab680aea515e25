/*
 * Builds GPX track text in memory during a debug session and dumps it to files. save adds track
 * points to one of three builders chosen by SaveMode. The register methods write XML comments into
 * all three builders through forEachFile, except failures, which go only into the sent builder.
 * Each builder starts with the GPX header and an open trkseg. writeToFile closes each track,
 * writes it to a timestamped file in the app's external files directory, then replaces all three
 * builders, so later calls start new tracks.
 */
package com.peldenia.tis_manager.presentation.service

import android.content.Context
import com.peldenia.tis_manager.BuildConfig
import com.peldenia.tis_manager.presentation.util.logD
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import timber.log.Timber

/**
 * Keeps three GPX tracks in memory: every fix, fixes chosen for sending, and sent fixes. Points,
 * comments and files are handled only in debug builds, as only those write the files.
 */
internal object PositionLogger {

    /**
     * Selects which of the three builders save appends its points to.
     */
    enum class SaveMode {
        ALL,
        TO_SEND,
        SENT
    }

    init {
        Timber.d("PositionLogger initialized")
    }

    /**
     * Writes UTC with the "Z" suffix, e.g. 2021-03-01T09:30:00Z, as GPX time values need.
     */
    private val format = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss'Z'", Locale("ru", "RU")
    ).apply { timeZone = TimeZone.getTimeZone("UTC") }

    /**
     * Opens a GPX 1.1 document up to an open trkseg and adds a start-time comment; the closing
     * tags are added only in writeToFile, so the text is not complete GPX before then.
     */
    private fun getNewStringBuilder(): StringBuilder {
        return StringBuilder().appendLine(
            "<?xml version=\"1.0\" " +
                    "encoding=\"UTF-8\" " +
                    "standalone=\"no\" ?>"
        ).appendLine(
            "<gpx xmlns=\"http://www.topografix.com/GPX/1/1\" " +
                    "creator=\"Tis-Taxi\" " +
                    "version=\"1.1\" " +
                    "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                    "xsi:schemaLocation=\"" +
                    "http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd\">"
        ).appendLine("<trk>")
            .appendLine("<name>Tis-Taxi</name>")
            .appendLine(asComment("Start. ${time()}"))
            .appendLine("<trkseg>")
    }

    /**
     * These are var because writeToFile replaces them with fresh builders instead of clearing
     * them.
     */
    private var all = getNewStringBuilder()
    private var toSend = getNewStringBuilder()
    private var sent = getNewStringBuilder()

    internal fun time() = "Time: ${formattedTime()}."

    internal fun asComment(comment: String) = "<!--$comment-->"

    fun save(location: List<Triple<Double, Double, Long>>, mode: SaveMode) {
        if (BuildConfig.DEBUG) {
            val stringBuilder = when (mode) {
                SaveMode.ALL -> all
                SaveMode.TO_SEND -> toSend
                SaveMode.SENT -> sent
            }

            location.forEach {
                // Each Triple becomes one trkpt line: first is latitude, second longitude, third
                // epoch milliseconds; elevation is always written as 0.
                stringBuilder.append(
                    "<trkpt lat=\"${it.first.to6dp()}\" lon=\"${it.second.to6dp()}\">" +
                            "<ele>0.000000</ele>" +
                            "<time>${formattedTime(it.third)}</time>" +
                            "</trkpt>"
                ).appendLine()
            }
        }
    }

    /**
     * Locale.US keeps a dot as the decimal separator whatever the device locale, so 55.7558
     * becomes 55.755800.
     */
    private fun Double.to6dp() = String.format(Locale.US, "%.6f", this)

    /**
     * With no argument it formats the current moment, otherwise the given epoch milliseconds.
     */
    private fun formattedTime(time: Long? = null): String = format.format(
        if (time == null) Date() else Date(time)
    )

    fun registerServiceLifecycleEvent(log: String) {
        forEachFile { it.append(asComment("$log. ${time()}")) }
    }

    private fun forEachFile(block: (StringBuilder) -> Unit) {
        // After each block runs, a line break is added, so every comment ends up on its own line
        // in each builder.
        if (BuildConfig.DEBUG) listOf(all, toSend, sent).forEach {
            block(it)
            it.appendLine()
        }
    }

    fun registerConnectionChange(hasConnection: Boolean) {
        forEachFile {
            it.append(asComment("Connection ${if (hasConnection) "RESTORED" else "LOST"}. ${time()}"))
        }
    }

    fun registerSendPositionFail(throwable: Throwable) {
        // time() ends with a period and the error text follows it with no space.
        if (BuildConfig.DEBUG) sent.append(
            asComment("Send position FAIL. ${time()}Error: message: ${throwable.message}, cause: ${throwable.cause}")
        )
            .appendLine()
    }

    fun registerProviderStatusChange(enabled: Boolean, provider: String?) {
        forEachFile {
            it.append(asComment("Provider ${provider} ${if (enabled) "ENABLED" else "DISABLED"}. ${time()}"))
        }
    }

    fun registerPlayServicesAvailability(playServicesAvailability: Int) {
        forEachFile {
            // Unlike the other events, this comment carries no timestamp.
            it.append(asComment("Play services availability code=$playServicesAvailability"))
        }
    }

    fun writeToFile(context: Context) {
        if (BuildConfig.DEBUG) {
            try {
                listOf(
                    Pair(all, "All"),
                    Pair(toSend, "To_send"),
                    Pair(sent, "Sent")
                ).forEach { stringBuilder ->
                    FileOutputStream(
                        File(
                            context.getExternalFilesDir(null),
                            "${formattedTime()}__${stringBuilder.second}.gpx"
                        )
                    ).use {
                        // Appending the closing tags changes the builder itself; this is harmless
                        // only because finally discards it.
                        it.write(
                            stringBuilder.first.appendLine("</trkseg>")
                                .appendLine("</trk>")
                                .append("</gpx>").toString().toByteArray()
                        )
                    }
                }
                Timber.d("Position track data saved")
            } catch (e: Exception) {
                e.logD("Couldn't save position track data")
            } finally {
                // Runs even when a write throws, so unwritten points are dropped, while files
                // written before the failure stay on disk.
                all = getNewStringBuilder()
                toSend = getNewStringBuilder()
                sent = getNewStringBuilder()
            }
        }
    }

}
