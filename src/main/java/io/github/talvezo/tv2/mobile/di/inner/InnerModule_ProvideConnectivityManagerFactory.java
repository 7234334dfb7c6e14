/*
 * Dagger factory for a ConnectivityManager. get asks contextProvider for a Context on each call
 * and passes it to InnerModule.provideConnectivityManager. It does this through the static method,
 * which can also be called directly with a Context.
 */
package io.github.talvezo.tv2.mobile.di.inner;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the ConnectivityManager system service of the Context its provider returns.
 */
public final class InnerModule_ProvideConnectivityManagerFactory implements Factory<ConnectivityManager> {
  /**
   * Queried anew on every get; this factory keeps no instance.
   */
  private final Provider<Context> contextProvider;

  public InnerModule_ProvideConnectivityManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    return provideConnectivityManager(contextProvider.get());
  }

  public static InnerModule_ProvideConnectivityManagerFactory create(Provider<Context> contextProvider) {
    return new InnerModule_ProvideConnectivityManagerFactory(contextProvider);
  }

  public static ConnectivityManager provideConnectivityManager(Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(InnerModule.provideConnectivityManager(context));
  }
}
