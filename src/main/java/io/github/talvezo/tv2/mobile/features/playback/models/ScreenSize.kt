package io.github.talvezo.tv2.mobile.features.playback.models

/**
 * Screen size in pixels.
 */
data class ScreenSize(
    val width: Int,
    val height: Int
)
