// Stand-in for org.videolan.libvlc.Media, because the served libvlc AAR loads Android-only native libraries:
// it keeps the URI and the options it is given and opens nothing.
package org.videolan.libvlc;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Media {

    final Uri mUri;
    final List<String> mOptions = new ArrayList<>();
    boolean mHWDecoderEnabled = true;

    public Media(LibVLC libVLC, Uri uri) {
        mUri = uri;
    }

    public Uri getUri() {
        return mUri;
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
        mHWDecoderEnabled = enabled;
    }

    public void addOption(String option) {
        mOptions.add(option);
    }

    /** The player keeps its own reference and there is nothing native to free. */
    public void release() {
    }
}
