/*
 * Checks where a cold start lands. host.started records each started activity, and screens() turns
 * the list into simple class names, so the phone and TV sequences of launcher, splash and sign-in
 * can be compared exactly. With the demo account signed in first, the same launch must reach the
 * phone channels screen or the TV navigation screen.
 */
package us.vallerel;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import io.github.talvezo.tv2.mobile.features.channels.presentation.ChannelsActivity;
import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.NavigationTeleActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.vallerel.presentation.authentication.mobile.view.EmeraldAuthenticationActivity;
import us.vallerel.presentation.authentication.tele.view.EmeraldAuthenticationTeleActivity;
import us.vallerel.presentation.splash.mobile.view.EmeraldSplashActivity;
import us.vallerel.presentation.splash.tele.view.EmeraldSplashTeleActivity;

/** The launcher picks the phone or the TV splash, and with no one logged in the splash leads to sign-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void phoneStartsTheSplashThenSignIn() {
        host.launch();
        // The list must match in full, so an extra or missing screen between the launcher and
        // sign-in fails the test.
        assertEquals(List.of("LauncherActivity", EmeraldSplashActivity.class.getSimpleName(),
                EmeraldAuthenticationActivity.class.getSimpleName()), screens());
    }

    @Test
    @Config(qualifiers = "television")
    public void tvStartsTheTvSplashThenSignIn() {
        // Under the television qualifier the launcher must pick the TV splash and the TV sign-in
        // instead.
        host.launch();
        assertEquals(List.of("LauncherActivity", EmeraldSplashTeleActivity.class.getSimpleName(),
                EmeraldAuthenticationTeleActivity.class.getSimpleName()), screens());
    }

    @Test
    public void phoneSignedInOpensTheChannelsOfTheStartGroup() {
        host.signIn();
        host.launch();
        host.waitFor(ChannelsActivity.class);
    }

    @Test
    @Config(qualifiers = "television")
    public void tvSignedInOpensTheNavigation() {
        host.signIn();
        host.launch();
        host.waitFor(NavigationTeleActivity.class);
    }

    private List<String> screens() {
        // Each entry is resolved with get() when this runs. getSimpleName keeps the names
        // comparable with the literal "LauncherActivity".
        return host.started.stream().map(c -> c.get().getClass().getSimpleName()).collect(Collectors.toList());
    }
}
