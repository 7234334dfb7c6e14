/*
 * Holds playback extra keys and formats rewind display text: a wall-clock HH:mm time in a named
 * zone, and a signed offset shown as m:ss or h:mm:ss.
 */
package io.github.talvezo.tv2.mobile.features.playback

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

object PlaybackUtils {

    const val PARAMETER_PROGRAM: String = "PARAMETER_PROGRAM"

    const val EXTRA_STREAM_INFO: String = "EXTRA_STREAM_INFO"

    @JvmStatic
    fun formatRewindTime(timezone: String, unixTime: Int): String {
        // unixTime is in seconds; widening to Long before multiplying keeps the millisecond value
        // from overflowing Int.
        val dateTime = DateTime(unixTime.toLong() * 1000L, DateTimeZone.forID(timezone))
        val dateTimeFormat = DateTimeFormat.forPattern("HH:mm")
        return dateTimeFormat.print(dateTime)
    }


    @JvmStatic
    fun formatRewindDiff(playTime: Int, seekingTime: Int): String {
        // Equal times give "+0:00". For example, playTime 100 and seekingTime 3825 give
        // "+1:02:05", and swapping them gives "-1:02:05".
        return if (playTime <= seekingTime) "+" + secondsToString(seekingTime - playTime)
        else secondsToString(seekingTime - playTime)
    }


    private fun secondsToString(secondsCount: Int): String {
        val negative = secondsCount < 0
        var sec = Math.abs(secondsCount)
        val seconds = sec % 60
        sec /= 60
        val minutes = sec % 60
        sec /= 60
        val hours = sec

        val decimalFormat = NumberFormat.getInstance(Locale.US) as DecimalFormat
        // Minutes and seconds are padded to two digits, but hours, and the minutes when under an
        // hour, are not; 65 seconds prints as "1:05".
        decimalFormat.applyPattern("00")

        return if (hours > 0) {
            "${if (negative) "-" else ""}$hours:${decimalFormat.format(minutes)}:${decimalFormat.format(seconds)}"
        } else {
            "${if (negative) "-" else ""}$minutes:${decimalFormat.format(seconds)}"
        }
    }
}
