/*
 * Maps stored preference strings to buffering durations in milliseconds; DEFAULT carries no
 * duration.
 */
package io.github.talvezo.tv2.mobile.models

import kotlin.jvm.JvmStatic

enum class PlayerBuffering(
    val preferenceValue: String,
    val milliseconds: Int?,
) {
    DEFAULT("default", null),
    SECOND_1("1.0", 1000),
    SECOND_1_5("1.5", 1500),
    SECOND_2("2.0", 2000),
    SECOND_2_5("2.5", 2500),
    SECOND_3("3.0", 3000),
    SECOND_5("5.0", 5000),
    SECOND_8("8.0", 8000),
    SECOND_10("10.0", 10000),
    SECOND_12("12.0", 12000),
    SECOND_15("15.0", 15000);

    companion object {

        @JvmStatic
        fun fromPreferenceValue(value: String?): PlayerBuffering {
            // Null or unknown values fall back to DEFAULT; for example, "4.0" matches no entry.
            return entries.firstOrNull { it.preferenceValue == value } ?: DEFAULT
        }

        @JvmStatic
        fun preferenceValues(): Array<String> {
            // Values come back in declaration order, with "default" first and "15.0" last.
            return entries.map { it.preferenceValue }.toTypedArray()
        }
    }
}
