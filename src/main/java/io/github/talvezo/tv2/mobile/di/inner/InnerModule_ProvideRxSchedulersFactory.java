/*
 * Supplies RxSchedulers, which need no inputs, so one stateless factory instance serves every
 * caller.
 */
package io.github.talvezo.tv2.mobile.di.inner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.github.talvezo.tv2.mobile.reactive.RxSchedulers;

public final class InnerModule_ProvideRxSchedulersFactory implements Factory<RxSchedulers> {
  @Override
  public RxSchedulers get() {
    return provideRxSchedulers();
  }

  public static InnerModule_ProvideRxSchedulersFactory create() {
    // Every call returns the same holder instance.
    return InstanceHolder.INSTANCE;
  }

  public static RxSchedulers provideRxSchedulers() {
    return Preconditions.checkNotNullFromProvides(InnerModule.provideRxSchedulers());
  }

  /**
   * The JVM initializes this nested class on first access, so INSTANCE is created lazily and
   * exactly once, even under concurrent calls.
   */
  private static final class InstanceHolder {
    private static final InnerModule_ProvideRxSchedulersFactory INSTANCE = new InnerModule_ProvideRxSchedulersFactory();
  }
}
