package us.vallerel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.talvezo.tv2.mobile.di.FeatureUtils;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;
import io.github.talvezo.tv2.mobile.features.channels.presentation.ChannelsActivity;
import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.NavigationTeleActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import us.vallerel.presentation.preferences.mobile.view.EmeraldPreferencesActivity;
import us.vallerel.presentation.preferences.tele.view.EmeraldPreferencesTeleActivity;
import us.vallerel.presentation.preferences.tele.view.EmeraldPreferencesTeleFragment;
import us.vallerel.presentation.splash.mobile.view.EmeraldSplashActivity;
import us.vallerel.presentation.splash.tele.view.EmeraldSplashTeleActivity;
import us.vallerel.presentation.update.view.UpdateTeleActivity;

/**
 * The server offers build 355: the splash offers it, "later" goes on, "update" (or the settings' "check now") downloads
 * it and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Rule
    public AppHost host = new AppHost().offeringUpdate(355);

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

    @Test
    public void phoneLaterThenSettingsNotifyAndCheckNow() throws IOException {
        host.signIn();
        assertTrue(host.launch() instanceof EmeraldSplashActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("A new version is available"));
        dialog.findViewById(R.id.later_button).performClick();
        ChannelsActivity channels = host.waitFor(ChannelsActivity.class);
        channels.getDrawer().openDrawer();
        host.settle();
        SignInOutTest.row(channels.getDrawer().getRecyclerView(), "Settings").performClick();
        host.waitFor(EmeraldPreferencesActivity.class);
        Activity settings = host.until(a -> a.findViewById(R.id.check_update_button) != null, 1500);
        ((Spinner) settings.findViewById(R.id.update_spinner)).setSelection(1);
        settings.findViewById(R.id.check_update_button).performClick();
        assertInstallerGotTheUpdate();
        assertNotifiedAtStart(ChannelsActivity.class);
    }

    @Test
    @Config(qualifiers = "television")
    public void tvLaterThenSettingsNotifyAndCheckNow() throws IOException {
        host.signIn();
        Activity splash = host.launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.update_layout).getVisibility());
        splash.findViewById(R.id.later_button).performClick();
        NavigationTeleActivity navigation = host.waitFor(NavigationTeleActivity.class);
        FeatureUtils.getFeature(navigation, InnerApi.class).getTeleNavigation().startSettings(navigation);
        FragmentActivity settings = host.waitFor(EmeraldPreferencesTeleActivity.class);
        host.until(a -> fragment(settings.getSupportFragmentManager()) != null, 1500);
        RecyclerView list = fragment(settings.getSupportFragmentManager()).getListView();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.settle();
        SignInOutTest.row(list, "Updates").performClick();
        host.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        host.settle();
        SignInOutTest.row(list, "Check for updates").performClick();
        host.waitFor(UpdateTeleActivity.class);
        assertInstallerGotTheUpdate();
        assertNotifiedAtStart(NavigationTeleActivity.class);
    }

    /** Started again, the app tells of the update with a toast and goes on to its first screen. */
    private void assertNotifiedAtStart(Class<? extends Activity> first) {
        host.launch();
        host.waitFor(first);
        assertEquals(List.of("A new version is available. Update it in Settings."), AppHost.texts(ShadowToast.getLatestToast().getView()));
    }

    private static EmeraldPreferencesTeleFragment fragment(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof EmeraldPreferencesTeleFragment) return (EmeraldPreferencesTeleFragment) f;
            EmeraldPreferencesTeleFragment inner = fragment(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    private void assertInstallerGotTheUpdate() throws IOException {
        host.until(a -> install() != null, 5000);
        Intent install = install();
        assertEquals("content://us.vallerel.fileprovider/updates/update-0.9.3.apk", install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        byte[] served;
        try (InputStream in = new URL("http://127.0.0.1:" + host.server.port() + "/files/tv2-0.9.3.apk").openConnection(Proxy.NO_PROXY).getInputStream()) {
            served = in.readAllBytes();
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "updates/update-0.9.3.apk");
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
    }

    private Intent install() {
        return host.intents.stream().filter(i -> Intent.ACTION_INSTALL_PACKAGE.equals(i.getAction())).findFirst().orElse(null);
    }
}
