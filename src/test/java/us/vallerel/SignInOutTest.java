/*
 * Exercises sign-in on phone and TV through three attempts in order: a missing login, a wrong
 * password, then the demo credentials. It then logs out from each profile screen and checks both
 * the app and the server. The phone screen shows a missing field as the login layout's error and a
 * wrong password as a toast. The TV guided-step screen shows both as a warning with a Close
 * button, which dismissWarning reads and closes. assertLoggedOut reads the app's stored server
 * address through InnerApi and calls the server directly with the demo token.
 */
package us.vallerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;

import io.github.talvezo.tv2.mobile.di.FeatureUtils;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;
import io.github.talvezo.tv2.mobile.features.channels.presentation.ChannelsActivity;
import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.NavigationTeleActivity;
import io.github.talvezo.tv2.mobile.features.profile.mobile.ProfileActivity;
import io.github.talvezo.tv2.mobile.features.profile.tele.ProfileTeleActivity;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import us.vallerel.presentation.authentication.mobile.view.EmeraldAuthenticationActivity;
import us.vallerel.presentation.authentication.tele.view.EmeraldAuthenticationTeleActivity;

/** Signing in (an empty field, a wrong password, then the right one) and logging out from the profile. */
@RunWith(RobolectricTestRunner.class)
public class SignInOutTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void phoneSignIn() {
        Activity auth = host.launch();
        assertTrue(auth instanceof EmeraldAuthenticationActivity);
        EditText login = auth.findViewById(R.id.etLogin), password = auth.findViewById(R.id.etPwd);
        TextInputLayout loginLayout = auth.findViewById(R.id.tilLogin);
        View signIn = auth.findViewById(R.id.sign_in_button);

        // Only the password is filled. settle() lets the click's work run before the login
        // layout's error text is read.
        password.setText("demo");
        signIn.performClick();
        host.settle();
        assertEquals("Required field", String.valueOf(loginLayout.getError()));

        login.setText("demo");
        password.setText("wrong");
        signIn.performClick();
        // The wrong-password answer comes back as a toast, so the test waits for one before
        // reading it.
        host.until(a -> ShadowToast.getLatestToast() != null, 1500);
        assertEquals(List.of("Wrong login or password"), toastTexts());
        // The failed attempt must leave the same activity in front and clear the earlier login
        // error, since the field is now filled.
        assertSame(auth, host.settle());
        assertNull(loginLayout.getError());

        password.setText("demo");
        signIn.performClick();
        // The right password leads on to the channels screen.
        host.waitFor(ChannelsActivity.class);
    }

    @Test
    @Config(qualifiers = "television")
    public void tvSignIn() {
        Activity auth = host.launch();
        assertTrue(auth instanceof EmeraldAuthenticationTeleActivity);
        // Row 0 of the guided actions list is the login field, row 1 the password, and row 2 the
        // sign-in action; type() and the clicks below rely on that order.
        ViewGroup rows = auth.findViewById(R.id.guidedactions_list);

        type(rows, 1, "demo");
        rows.getChildAt(2).performClick();
        // Submitting with only the password gives an upper-case warning, which must be closed
        // before the next attempt.
        assertEquals("ENTER YOUR LOGIN AND PASSWORD", dismissWarning(auth));

        type(rows, 0, "demo");
        type(rows, 1, "wrong");
        rows.getChildAt(2).performClick();
        assertEquals("WRONG LOGIN OR PASSWORD", dismissWarning(auth));
        // The wrong password leaves the TV sign-in activity current.
        assertSame(auth, host.current());

        type(rows, 1, "demo");
        rows.getChildAt(2).performClick();
        host.waitFor(NavigationTeleActivity.class);
    }

    @Test
    public void phoneLogOut() throws IOException {
        host.signIn();
        host.launch();
        ChannelsActivity channels = host.waitFor(ChannelsActivity.class);
        // The profile entry sits in the drawer. settle() lets the drawer open and lay out its rows
        // before row() searches them by text.
        channels.getDrawer().openDrawer();
        host.settle();
        row(channels.getDrawer().getRecyclerView(), "Profile").performClick();
        Activity profile = host.waitFor(ProfileActivity.class);
        // The logout button exists only once the profile content has loaded, so the test waits for
        // it before clicking.
        host.until(a -> a.findViewById(R.id.logoutButton) != null, 1500);
        profile.findViewById(R.id.logoutButton).performClick();
        host.waitFor(EmeraldAuthenticationActivity.class);
        assertLoggedOut();
    }

    @Test
    @Config(qualifiers = "television")
    public void tvLogOut() throws IOException {
        host.signIn();
        host.launch();
        // The TV profile is started through its companion helper from the navigation activity, not
        // through a card.
        ProfileTeleActivity.Companion.startActivity(host.waitFor(NavigationTeleActivity.class));
        Activity profile = host.waitFor(ProfileTeleActivity.class);
        // Waits until the profile shows the login "demo", meaning its data has arrived, before
        // logging out.
        host.until(a -> "demo".contentEquals(((TextView) a.findViewById(R.id.login_text_view)).getText()), 1500);
        profile.findViewById(R.id.logout_button).performClick();
        host.waitFor(EmeraldAuthenticationTeleActivity.class);
        assertLoggedOut();
    }

    /** The app forgot the server's address, and the server ended the session: the demo token now gets error 5. */
    private void assertLoggedOut() throws IOException {
        // An empty server address in the app settings is what the app holds after logout.
        InnerApi api = FeatureUtils.getFeature(RuntimeEnvironment.getApplication(), InnerApi.class);
        assertEquals("", api.getSettingsManager().getAppSettings().getApiServerAddress());
        // After logout, the server must answer the demo token's "account" call with error_id "5".
        assertEquals("5", server(host, "account"));
    }

    /** Calls the server with the demo account's token, as the signed-in app does, and returns the error_id it answers. */
    static String server(AppHost host, String call) throws IOException {
        // The token is md5(login + md5(password)) in lower-case hex; for demo/demo it hashes
        // "demo" followed by the 32-character hex of md5("demo").
        String token = md5("demo" + md5("demo"));
        // The server listens on loopback at the port AppHost reports, and both the call path and
        // the token go in the URL.
        URL url = new URL("http://127.0.0.1:" + host.server.port() + "/0.9/json/" + call + "?token=" + token);
        // Proxy.NO_PROXY keeps any system proxy out of the loopback call. Reading the header sends
        // the request, and the result is null when the response has no error_id.
        return url.openConnection(Proxy.NO_PROXY).getHeaderField("error_id");
    }

    private static String md5(String text) {
        try {
            // HexFormat gives lower-case hex, two digits per digest byte.
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required JDK algorithm. The checked exception is turned into an
            // AssertionError so callers need not declare it.
            throw new AssertionError(e);
        }
    }

    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Returns the first child whose texts contain the exact string. When none does, it
            // fails with every text it saw.
            if (AppHost.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + AppHost.texts(list));
    }

    /**
     * Each guided action row's editable field is its description view, so typing means setting
     * that EditText's text.
     */
    private static void type(ViewGroup rows, int row, String text) {
        ((EditText) rows.getChildAt(row).findViewById(R.id.guidedactions_item_description)).setText(text);
    }

    /** Waits for the warning over the screen, dismisses it with its button and returns its message. */
    private String dismissWarning(Activity activity) {
        // The warning appears after the attempt is processed, so the wait looks for its Close
        // button on the current window.
        host.until(a -> AppHost.find(a.getWindow().getDecorView(), "Close") != null, 3000);
        View decor = activity.getWindow().getDecorView();
        List<String> texts = AppHost.texts(decor);
        AppHost.find(decor, "Close").performClick();
        host.settle();
        assertEquals(null, AppHost.find(decor, "Close"));
        // The message is the text just before Close in tree order. The texts are captured before
        // the click, because the warning is gone afterwards, as checked above.
        return texts.get(texts.indexOf("Close") - 1);
    }

    private static List<String> toastTexts() {
        // Only the latest toast is read, so an earlier toast's text is not seen.
        Toast toast = ShadowToast.getLatestToast();
        return AppHost.texts(toast.getView());
    }
}
