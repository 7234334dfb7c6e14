// Stand-in for androidx.leanback.preference.LeanbackSettingsRootView, because leanback-preference is not served
// here: a plain FrameLayout for the layouts that use it as their root.
package androidx.leanback.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LeanbackSettingsRootView extends FrameLayout {

    public LeanbackSettingsRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
