/*
 * Reports whether libVLC supports this device's CPU, by delegating to VLCUtil.
 */
package io.github.talvezo.tv2.mobile.vlc;

import android.content.Context;

import org.videolan.libvlc.util.VLCUtil;

public class VLCInstance {
	public static boolean hasCompatibleCPU(Context context) {
		return VLCUtil.hasCompatibleCPU(context);
	}
}
