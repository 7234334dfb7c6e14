/*
 * Turns an Android Context from its provider into a Preferences object via
 * InnerModule.providePreferences. A null result is rejected with NullPointerException.
 */
package io.github.talvezo.tv2.mobile.di.inner;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.github.talvezo.tv2.mobile.unknown.Preferences;

import javax.inject.Provider;

public final class InnerModule_ProvidePreferencesFactory implements Factory<Preferences> {
  private final Provider<Context> contextProvider;

  public InnerModule_ProvidePreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Preferences get() {
    // The Context is looked up on each get(), so whichever Context the provider yields at that
    // time is used.
    return providePreferences(contextProvider.get());
  }

  public static InnerModule_ProvidePreferencesFactory create(Provider<Context> contextProvider) {
    return new InnerModule_ProvidePreferencesFactory(contextProvider);
  }

  public static Preferences providePreferences(Context context) {
    return Preconditions.checkNotNullFromProvides(InnerModule.providePreferences(context));
  }
}
