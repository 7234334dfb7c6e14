/*
 * Entry point that builds the application component. It packs the two host strings, drawer
 * appearance, launcher router, both navigation objects and preferences into one DiDependencies,
 * then passes that bundle with the App to the generated factory.
 */
package io.github.talvezo.tv2.mobile.di;

import io.github.talvezo.tv2.mobile.App;
import io.github.talvezo.tv2.mobile.navigation.MobileNavigation;
import io.github.talvezo.tv2.mobile.navigation.TeleNavigation;
import io.github.talvezo.tv2.mobile.router.LauncherRouter;
import io.github.talvezo.tv2.mobile.unknown.DrawerAppearance;
import io.github.talvezo.tv2.mobile.unknown.Preferences;

public class Dagger {

    public static AppComponent createComponent(App app, String apiHost, String specialHost,
            DrawerAppearance drawerAppearance, LauncherRouter preloginRouter,
            MobileNavigation mobileNavigation, TeleNavigation teleNavigation,
            Preferences preferences) {

        // Each call yields a new, independent graph with its own singletons, so callers should
        // create it once and keep it.
        return DaggerAppComponent.factory()
                .create(app, new DiDependencies(apiHost, specialHost, drawerAppearance, preloginRouter,
                        mobileNavigation, teleNavigation, preferences));
    }
}
