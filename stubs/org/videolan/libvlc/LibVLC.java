// Stand-in for org.videolan.libvlc.LibVLC, because the served libvlc AAR loads Android-only native libraries:
// it holds no native instance, only whether it was released.
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

public class LibVLC {

    private volatile boolean mReleased;

    public LibVLC(Context context, List<String> options) {
    }

    public boolean isReleased() {
        return mReleased;
    }

    public void release() {
        mReleased = true;
    }
}
