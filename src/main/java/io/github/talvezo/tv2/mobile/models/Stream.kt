/*
 * Immutable holder for a stream URL with its channel, program and start and end fields.
 */
package io.github.talvezo.tv2.mobile.models

data class Stream(
    val isLive: Boolean,
    val url: String,
    val type: Int,
    val channelId: Int,
    val channelName: String,
    val isProtected: Boolean,
    val programName: String,
    val records: Int,
    val start: Int,
    val end: Int,
)
