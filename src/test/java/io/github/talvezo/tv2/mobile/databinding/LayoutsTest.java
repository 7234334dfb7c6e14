/*
 * Inflates each generated view binding class, apart from the skipped ones, under Robolectric, and
 * collects the failures so that one run lists every broken layout. The binding classes are found
 * by listing the compiled class files on disk. Each is loaded by name, and its static inflate
 * method is called by reflection with a theme that matches its TV or mobile family.
 */
package io.github.talvezo.tv2.mobile.databinding;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import io.github.talvezo.tv2.mobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.vallerel.AppHost;

/** Every layout inflates through its view binding, with the views of the types that the binding casts them to. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    private static final List<String> FRAGMENT_HOSTS = List.of("ActivityTeleDetailsBinding", "ActivityTeleNavigationBinding",
            "ActivityTelePlaybackBinding", "FragmentNavChannelsBinding", "FragmentNavEpgBinding");

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        List<String> failed = new ArrayList<>();
        File[] classes = new File("target/classes/io/github/talvezo/tv2/mobile/databinding").listFiles();
        for (File file : classes) {
            String name = file.getName().replace(".class", "");
            // a layout that holds a <fragment> inflates in its own screen, whose test opens it
            if (name.contains("$") || FRAGMENT_HOSTS.contains(name)) continue;
            // Names that contain Tele, or start with Tv, get the Leanback theme, as
            // ActivityTeleDetailsBinding would; all others get the mobile theme.
            boolean tele = name.contains("Tele") || name.startsWith("Tv");
            ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                    tele ? R.style.Theme_Tv2_Tele_Leanback : R.style.MobileTheme);
            // The font size style is applied on top with force set, so the attributes it defines
            // resolve during inflation.
            context.getTheme().applyStyle(R.style.FontSizeNormal, true);
            Class<?> binding = Class.forName(getClass().getPackage().getName() + "." + name);
            try {
                try {
                    binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                            .invoke(null, LayoutInflater.from(context), new FrameLayout(context), false);
                } catch (NoSuchMethodException merge) {
                    binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                            .invoke(null, LayoutInflater.from(context), new FrameLayout(context));
                }
            } catch (InvocationTargetException e) {
                // Walks to the innermost cause, so the message names the real inflation error
                // rather than the reflection wrapper.
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                failed.add(name + ": " + cause);
            }
        }
        // The message puts each failed binding on its own line; the test passes only when nothing
        // failed.
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
