/*
 * Maps aspect ratio indices to string resources wrapped as Text.Resource for display.
 */
package io.github.talvezo.tv2.mobile.features.playback.support

import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.utils.Text

class AspectRatioConverter {

    /**
     * Keys 0..6 match the range ChannelAspectRatioState cycles through.
     */
    private val aspectRatioMessagesMap = mapOf(
        0 to R.string.vlc_scale_best_fit,
        1 to R.string.vlc_scale_fit_horizontal,
        2 to R.string.vlc_scale_fit_vertical,
        3 to R.string.vlc_scale_fill,
        4 to R.string.vlc_scale_16_9,
        5 to R.string.vlc_scale_4_3,
        6 to R.string.vlc_scale_original_size
    )

    fun convert(aspectRatio: Int): Text? {
        // Any index outside the map, such as 7 or -1, yields null.
        return aspectRatioMessagesMap[aspectRatio]?.let { Text.Resource(it) }
    }
}
