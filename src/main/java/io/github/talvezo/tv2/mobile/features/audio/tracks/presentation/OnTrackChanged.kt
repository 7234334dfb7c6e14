/*
 * Event carrying the audio track id picked from the list.
 */
package io.github.talvezo.tv2.mobile.features.audio.tracks.presentation

data class OnTrackChanged(
    val trackId: Int
)
