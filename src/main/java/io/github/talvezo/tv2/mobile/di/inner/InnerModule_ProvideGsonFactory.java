/*
 * Wraps InnerModule.provideGson in a stateless Factory that is shared through a lazy holder.
 */
package io.github.talvezo.tv2.mobile.di.inner;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() builds a new Gson with all the deserializers registered; this class does not cache
 * it.
 */
public final class InnerModule_ProvideGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideGson();
  }

  public static InnerModule_ProvideGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static Gson provideGson() {
    return Preconditions.checkNotNullFromProvides(InnerModule.provideGson());
  }

  private static final class InstanceHolder {
    private static final InnerModule_ProvideGsonFactory INSTANCE = new InnerModule_ProvideGsonFactory();
  }
}
