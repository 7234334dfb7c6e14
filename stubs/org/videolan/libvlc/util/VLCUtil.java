// Stand-in for org.videolan.libvlc.util.VLCUtil, because the served libvlc AAR loads Android-only native
// libraries: the stand-in player has no native code, so every CPU suits it.
package org.videolan.libvlc.util;

import android.content.Context;

public class VLCUtil {

    public static boolean hasCompatibleCPU(Context context) {
        return true;
    }
}
