/*
 * Renders one day of the guide's date strip. bind stores the day's time for the click-reporting
 * subclasses and formats day, month and weekday in the user's chosen locale and the given zone. It
 * then colours today's cell and sets the selected state.
 */
package io.github.talvezo.tv2.mobile.features.epg.presentation.support

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.databinding.ListItemDayBinding
import io.github.talvezo.tv2.mobile.unknown.Preferences
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import java.util.Locale

open class DayViewHolder(
    private val binding: ListItemDayBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The day's time in seconds, since bind multiplies it by 1000. Subclasses pass it to their
     * click listeners, so it stays 0 until bind runs.
     */
    protected var time: Long = 0

    /**
     * Both colours are resolved once when the holder is created, not on each bind.
     */
    @ColorInt private var defaultTextColor: Int = ContextCompat.getColor(itemView.context, R.color.white)
    @ColorInt private var todayTextColor: Int = ContextCompat.getColor(itemView.context, R.color.app_primary)

    fun bind(time: Long, isSelected: Boolean, isToday: Boolean, dateTimeZone: DateTimeZone) {
        this@DayViewHolder.time = time
        // Preferences are read on every bind, so a locale change shows up the next time cells are
        // rebound.
        val preferences = Preferences(itemView.context)
        val locale = Locale(preferences.locale)
        // Seconds become milliseconds: a time of 86400 becomes 86,400,000 ms. The zone decides
        // which calendar day, month and weekday that instant falls on.
        val dateTime = DateTime(time * 1000, dateTimeZone)
        binding.dayTextView.text = formatDay(dateTime, locale)
        binding.monthTextView.text = formatMonth(dateTime, locale)
        binding.weekDayTextView.text = formatWeekDay(dateTime, locale)

        // Only today's cell gets the primary colour, and every other cell is reset to white, so a
        // recycled cell never keeps a stale colour.
        binding.dayTextView.setTextColor(if (isToday) todayTextColor else defaultTextColor)
        binding.monthTextView.setTextColor(if (isToday) todayTextColor else defaultTextColor)
        binding.weekDayTextView.setTextColor(if (isToday) todayTextColor else defaultTextColor)

        // The selected flag lets state-based backgrounds mark the chosen day.
        itemView.isSelected = isSelected
    }

    /**
     * "MMM" gives the locale's short month name, uppercased with that locale's rules.
     */
    private fun formatMonth(dateTime: DateTime, locale: Locale): String {
        return DateTimeFormat.forPattern("MMM")
            .withLocale(locale)
            .print(dateTime)
            .toUpperCase(locale)
    }

    /**
     * "E" gives the locale's short weekday name, uppercased the same way.
     */
    private fun formatWeekDay(dateTime: DateTime, locale: Locale): String {
        return DateTimeFormat.forPattern("E")
            .withLocale(locale)
            .print(dateTime)
            .toUpperCase(locale)
    }

    /**
     * "dd" pads the day to two digits, so day 5 prints as "05". Uppercasing has no effect on
     * digits.
     */
    private fun formatDay(dateTime: DateTime, locale: Locale): String {
        return DateTimeFormat.forPattern("dd")
            .withLocale(locale)
            .print(dateTime)
            .toUpperCase(locale)
    }
}
