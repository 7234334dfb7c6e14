/*
 * Tracks the aspect ratio index for the current channel. Stored values are read through read and
 * saved through write. selectChannel loads a value, and selectNext steps it through 0..6 and
 * persists it.
 */
package io.github.talvezo.tv2.mobile.features.playback.support

class ChannelAspectRatioState(
    private val read: (channelId: Int, def: Int) -> Int,
    private val write: (channelId: Int, ratio: Int) -> Unit
) {

    var current: Int = 0; private set
    private var currentChannelId: Int? = null

    fun selectChannel(channelId: Int): Int {
        currentChannelId = channelId

        val value = read(channelId, 0)
        // A stored value outside 0..6 falls back to 0.
        val isValid = value in 0..6

        current = if (isValid) value else 0
        return current
    }

    fun selectNext(channelId: Int): Int {
        // Switching to another channel loads its stored value before stepping.
        if (currentChannelId == null || currentChannelId != channelId) {
            selectChannel(channelId)
        }

        // Wraps after 6, so 5 becomes 6 and 6 becomes 0.
        current = if (current >= 6) {
            0
        } else {
            current + 1
        }
        write(channelId, current)
        return current
    }
}
