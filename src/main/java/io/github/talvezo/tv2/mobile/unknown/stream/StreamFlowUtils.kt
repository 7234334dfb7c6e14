/*
 * Converts a StreamFlow to a StreamInfo with startIndent 0, or to null when there is no channel. A
 * non-null program is set on the channel.
 */
@file:JvmName("StreamFlowUtils")

package io.github.talvezo.tv2.mobile.unknown.stream

import io.github.talvezo.tv2.mobile.models.StreamFlow
import io.github.talvezo.tv2.mobile.models.StreamInfo

fun StreamFlow.toStreamInfo(): StreamInfo? =
  channel?.let {
    StreamInfo(it).apply {
      startIndent = 0
      this@toStreamInfo.program?.let { it1 -> channel.program = it1 }
    }
  }
