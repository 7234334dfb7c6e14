/*
 * Pairs an aspect ratio index with a hardUpdate flag.
 */
package io.github.talvezo.tv2.mobile.features.playback.models

data class AspectRatioData(
    val aspectRatio: Int,
    val hardUpdate: Boolean
)
