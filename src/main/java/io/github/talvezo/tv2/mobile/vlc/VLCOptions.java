package io.github.talvezo.tv2.mobile.vlc;

import java.util.ArrayList;
import java.util.List;

import org.videolan.libvlc.Media;

/**
 * Helper to generate options
 * arrays for libVLC
 *
 * @see ArrayList
 */
public class VLCOptions {
	/**
	 * Bit flags combined with OR, e.g. MEDIA_VIDEO | MEDIA_PAUSED = 0x05.
	 */
	public static final int MEDIA_VIDEO = 0x01;
	public static final int MEDIA_NO_HWACCEL = 0x02;
	public static final int MEDIA_PAUSED = 0x4;
	public static final int MEDIA_FORCE_AUDIO = 0x8;

	private static final String LIB_OPTION_VOUT_ANDROID_DISPLAY = "--vout=android-display";

	/**
	 * Build a list of libvlc options
	 * from hardcoded values
	 *
	 * @return an array of options {@link String}
	 */
	public static ArrayList<String> buildLibOptions() {
		final ArrayList<String> options = new ArrayList<>();
		options.add(LIB_OPTION_VOUT_ANDROID_DISPLAY);
		return options;
	}

	/**
	 * Apply options to the given media
	 *
	 * @param media                 The media to be played
	 * @param flags                 option flags
	 * @param networkCachingValueMs network caching in milliseconds, or null
	 */
	public static void setMediaOptions(Media media, int flags, Integer networkCachingValueMs) {
		// Hardware decoding is switched off on the media object itself rather than through an
		// option string.
		if ((flags & MEDIA_NO_HWACCEL) != 0)
			media.setHWDecoderEnabled(false, false);


		for (String option : buildMediaOptions(flags, networkCachingValueMs))
			media.addOption(option);
	}

	/**
	 * Build a list of media options in the :key=value
	 * or :key format
	 *
	 * @param flags option flags
	 * @return a list of media options
	 */
	static List<String> buildMediaOptions(int flags, Integer networkCachingValueMs) {
		// Video is off unless MEDIA_VIDEO is set, so flags of 0 give an audio-only media with
		// ":no-video".
		boolean noVideo = (flags & MEDIA_VIDEO) == 0;
		boolean paused = (flags & MEDIA_PAUSED) != 0;

		List<String> options = new ArrayList<>();
		if (noVideo)
			options.add(":no-video");
		if (paused)
			options.add(":start-paused");
		// Null adds no caching option and leaves libVLC's own default; e.g. 1500 yields
		// ":network-caching=1500".
		if (networkCachingValueMs != null) {
			options.add(":network-caching=" + networkCachingValueMs);
		}
		return options;
	}
}
