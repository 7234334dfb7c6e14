package us.vallerel;

import android.app.Activity;
import android.widget.Spinner;

import io.github.talvezo.tv2.mobile.features.channels.presentation.ChannelsActivity;
import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.NavigationTeleActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.vallerel.presentation.preferences.mobile.view.EmeraldPreferencesActivity;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    @Rule
    public AppHost host = new AppHost();

    @org.junit.Ignore @Test
    public void phone() {
        host.signIn();
        host.launch();
        ChannelsActivity channels = host.waitFor(ChannelsActivity.class);
        System.out.println("CH " + AppHost.texts(channels.getWindow().getDecorView()));
        channels.getDrawer().setSelection(11, true);
        EmeraldPreferencesActivity prefs = host.waitFor(EmeraldPreferencesActivity.class);
        host.settle();
        System.out.println("PREFS " + AppHost.texts(prefs.getWindow().getDecorView()));
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    public void tv() {
        host.signIn();
        host.launch();
        NavigationTeleActivity nav = host.waitFor(NavigationTeleActivity.class);
        androidx.leanback.app.BrowseSupportFragment browse = (androidx.leanback.app.BrowseSupportFragment)
                nav.getSupportFragmentManager().findFragmentById(us.vallerel.R.id.navigation_fragment);
        browse.setSelectedPosition(0);
        host.settle();
        System.out.println("NAV0 " + AppHost.texts(nav.getWindow().getDecorView()));
        android.view.View v = find(nav.getWindow().getDecorView(), "Settings");
        while (v != null && !v.isClickable()) v = (android.view.View) v.getParent();
        System.out.println("CLICK " + v);
        v.performClick();
        Activity a = host.settle();
        System.out.println("TVPREFS " + a + " " + AppHost.texts(a.getWindow().getDecorView()));
    }

    static android.view.View find(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
