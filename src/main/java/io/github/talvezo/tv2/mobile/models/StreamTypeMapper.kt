/*
 * Maps a stream type to a program type. Types 1 and 2 pass through unchanged; any other value is
 * reported without throwing and becomes 1.
 */
package io.github.talvezo.tv2.mobile.models

import io.github.talvezo.tv2.mobile.utils.ReportUtils

fun streamTypeToProgramType(streamType: Int): Int {
    return when (streamType) {
        1 -> 1
        2 -> 2
        else -> {
            ReportUtils.makeReport("streamTypeToProgramType", IllegalArgumentException("Unsupported stream type: $streamType"))
            1
        }
    }
}
