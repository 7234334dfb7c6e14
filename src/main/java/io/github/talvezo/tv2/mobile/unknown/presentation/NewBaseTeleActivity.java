/*
 * Smaller base activity that keeps the context wrapping, theme font sizing and
 * resolveDependencies/releaseDependencies hooks of BaseTeleActivity. It resolves only the settings
 * manager and has no content view handling, error streams or toasts. Subclasses set their own
 * content after super.onCreate returns.
 */
package io.github.talvezo.tv2.mobile.unknown.presentation;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import io.github.talvezo.tv2.mobile.di.FeatureUtils;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsManager;
import io.github.talvezo.tv2.mobile.utils.ApplicationUtils;
import io.github.talvezo.tv2.mobile.utils.Tools;

public abstract class NewBaseTeleActivity extends FragmentActivity {

  private SettingsManager mSettingsManager;

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(ApplicationUtils.wrapContext(newBase));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Must run first, because the font-size step below reads mSettingsManager and would fail while
    // it is null.
    resolveInnerDependencies();
    resolveDependencies();

    Tools.wrapThemeFontSize(this, mSettingsManager.getAppSettings());
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Released only on finishing, not on every stop.
    if (isFinishing()) {
      releaseDependencies();
    }
  }

  protected void resolveDependencies() {
  }

  protected void releaseDependencies() {
  }

  private void resolveInnerDependencies() {
    InnerApi innerComponent = FeatureUtils.getFeature(this, InnerApi.class);
    mSettingsManager = innerComponent.getSettingsManager();
  }
}
