package us.vallerel;

import android.app.UiModeManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUIModeManager;

/**
 * The device's part of a TV: Robolectric's UiModeManager keeps its own mode type, so here it reports the one that the
 * run's qualifiers ("television") give, as an Android TV does from the first start on.
 */
@Implements(UiModeManager.class)
public class TelevisionShadow extends ShadowUIModeManager {

    @Implementation
    @Override
    protected int getCurrentModeType() {
        return Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
    }
}
