/*
 * Enumerates the three player UI states: NONE, BOTTOM and AUDIO_TRACKS.
 */
package io.github.talvezo.tv2.mobile.features.playback.tele.models

enum class PlayerStateUI {
    NONE,

    BOTTOM,

    AUDIO_TRACKS
}
