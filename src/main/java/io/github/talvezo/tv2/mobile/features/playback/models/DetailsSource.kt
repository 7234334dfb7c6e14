/*
 * Groups a channel with an optional program, a set of option strings and an optional
 * pinCustomLabel.
 */
package io.github.talvezo.tv2.mobile.features.playback.models

import io.github.talvezo.tv2.mobile.models.Channel
import io.github.talvezo.tv2.mobile.models.Program

data class DetailsSource(
    val channel: Channel,
    val program: Program?,
    val options: Set<String>,
    val pinCustomLabel: Int?
)
