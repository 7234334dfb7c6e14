package us.vallerel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import io.github.talvezo.tv2.mobile.features.channels.presentation.ChannelsActivity;
import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.NavigationTeleActivity;

import java.io.IOException;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import us.vallerel.presentation.splash.mobile.view.EmeraldSplashActivity;
import us.vallerel.presentation.splash.tele.view.EmeraldSplashTeleActivity;

/** The server offers build 355: the splash offers it, "later" goes on, "update" downloads it and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Rule
    public AppHost host = new AppHost().offeringUpdate(355);

    @Test
    public void phoneSplashUpdateLater() {
        host.signIn();
        assertTrue(host.launch() instanceof EmeraldSplashActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("A new version is available"));
        dialog.findViewById(R.id.later_button).performClick();
        host.waitFor(ChannelsActivity.class);
    }

    @Test
    public void phoneSplashUpdateInstalls() throws IOException {
        host.signIn();
        host.launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.update_button).performClick();
        assertInstallerGotTheUpdate();
    }

    @Test
    @Config(qualifiers = "television")
    public void tvSplashUpdateInstalls() throws IOException {
        host.signIn();
        Activity splash = host.launch();
        assertTrue(splash instanceof EmeraldSplashTeleActivity);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.update_layout).getVisibility());
        splash.findViewById(R.id.update_button).performClick();
        assertInstallerGotTheUpdate();
    }

    private void assertInstallerGotTheUpdate() throws IOException {
        host.until(a -> install() != null, 5000);
        Intent install = install();
        assertEquals("content://us.vallerel.fileprovider/updates/update-0.9.3.apk", install.getDataString());
        byte[] served = new byte[65536];
        new Random(355).nextBytes(served);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "updates/update-0.9.3.apk");
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
    }

    private Intent install() {
        return host.intents.stream().filter(i -> Intent.ACTION_INSTALL_PACKAGE.equals(i.getAction())).findFirst().orElse(null);
    }
}
