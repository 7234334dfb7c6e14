/*
 * Turns the parameterless InnerModule.provideCrashlyticsGateway into a Dagger Factory. Because the
 * factory has no state, every caller shares one instance of it.
 */
package io.github.talvezo.tv2.mobile.di.inner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.github.talvezo.tv2.mobile.analytics.CrashlyticsGateway;

public final class InnerModule_ProvideCrashlyticsGatewayFactory implements Factory<CrashlyticsGateway> {
  @Override
  public CrashlyticsGateway get() {
    return provideCrashlyticsGateway();
  }

  /**
   * Returns the holder's instance and never allocates a new factory.
   */
  public static InnerModule_ProvideCrashlyticsGatewayFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws NullPointerException if the module method returns null.
   */
  public static CrashlyticsGateway provideCrashlyticsGateway() {
    return Preconditions.checkNotNullFromProvides(InnerModule.provideCrashlyticsGateway());
  }

  /**
   * The JVM initializes the holder on first access, once and thread-safely, which keeps the single
   * instance lazy.
   */
  private static final class InstanceHolder {
    private static final InnerModule_ProvideCrashlyticsGatewayFactory INSTANCE = new InnerModule_ProvideCrashlyticsGatewayFactory();
  }
}
