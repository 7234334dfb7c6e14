package us.vallerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;

import io.github.talvezo.tv2.mobile.features.channels.presentation.ChannelsActivity;
import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.NavigationTeleActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import us.vallerel.presentation.authentication.mobile.view.EmeraldAuthenticationActivity;
import us.vallerel.presentation.authentication.tele.view.EmeraldAuthenticationTeleActivity;

/** Signing in with login and password: an empty field, a wrong password, then the right one. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void phoneSignIn() {
        Activity auth = host.launch();
        assertTrue(auth instanceof EmeraldAuthenticationActivity);
        EditText login = auth.findViewById(R.id.etLogin), password = auth.findViewById(R.id.etPwd);
        TextInputLayout loginLayout = auth.findViewById(R.id.tilLogin);
        View signIn = auth.findViewById(R.id.sign_in_button);

        password.setText("demo");
        signIn.performClick();
        host.settle();
        assertEquals("Required field", String.valueOf(loginLayout.getError()));

        login.setText("demo");
        password.setText("wrong");
        signIn.performClick();
        host.until(a -> ShadowToast.getLatestToast() != null, 1500);
        assertEquals(List.of("Wrong login or password"), toastTexts());
        assertSame(auth, host.settle());
        assertNull(loginLayout.getError());

        password.setText("demo");
        signIn.performClick();
        host.waitFor(ChannelsActivity.class);
    }

    @Test
    @Config(qualifiers = "television")
    public void tvSignIn() {
        Activity auth = host.launch();
        assertTrue(auth instanceof EmeraldAuthenticationTeleActivity);
        ViewGroup rows = auth.findViewById(R.id.guidedactions_list);

        type(rows, 1, "demo");
        rows.getChildAt(2).performClick();
        assertEquals("ENTER YOUR LOGIN AND PASSWORD", dismissWarning(auth));

        type(rows, 0, "demo");
        type(rows, 1, "wrong");
        rows.getChildAt(2).performClick();
        assertEquals("WRONG LOGIN OR PASSWORD", dismissWarning(auth));
        assertSame(auth, host.current());

        type(rows, 1, "demo");
        rows.getChildAt(2).performClick();
        host.waitFor(NavigationTeleActivity.class);
    }

    private static void type(ViewGroup rows, int row, String text) {
        ((EditText) rows.getChildAt(row).findViewById(R.id.guidedactions_item_description)).setText(text);
    }

    /** Waits for the warning over the screen, dismisses it with its button and returns its message. */
    private String dismissWarning(Activity activity) {
        host.until(a -> find(a.getWindow().getDecorView(), "Close") != null, 3000);
        View decor = activity.getWindow().getDecorView();
        List<String> texts = AppHost.texts(decor);
        find(decor, "Close").performClick();
        host.settle();
        assertEquals(null, find(decor, "Close"));
        return texts.get(texts.indexOf("Close") - 1);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> toastTexts() {
        Toast toast = ShadowToast.getLatestToast();
        return AppHost.texts(toast.getView());
    }
}
