package us.vallerel;

import android.app.Activity;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the real EmeraldApplication, LauncherActivity and the program's own flow against the
 * stand-in server; prints the screen it rests on and saves a picture of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void phone() throws Exception {
        show(host.launch(), "phone");
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television") // a TV's landscape screen
    public void tv() throws Exception {
        show(host.launch(), "tv");
    }

    private static void show(Activity activity, String name) throws Exception {
        File png = new File("target/start-" + name + ".png");
        AppHost.savePng(activity, png);
        System.out.println("Reached " + activity.getClass().getName());
        System.out.println("Screen texts: " + AppHost.texts(activity.getWindow().getDecorView()));
        System.out.println("Picture: " + png);
    }
}
