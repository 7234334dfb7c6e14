/*
 * Wraps the parameterless InnerModule.provideErrorRepository in a Factory. One shared factory
 * instance serves every caller, and each get() builds a new RemoteErrorRepository.
 */
package io.github.talvezo.tv2.mobile.di.inner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.github.talvezo.tv2.mobile.domain.ErrorRepository;

public final class InnerModule_ProvideErrorRepositoryFactory implements Factory<ErrorRepository> {
  @Override
  public ErrorRepository get() {
    return provideErrorRepository();
  }

  /**
   * Always returns the single holder instance.
   */
  public static InnerModule_ProvideErrorRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from the module method throws NullPointerException.
   */
  public static ErrorRepository provideErrorRepository() {
    return Preconditions.checkNotNullFromProvides(InnerModule.provideErrorRepository());
  }

  /**
   * Initialized by the JVM on first use, exactly once.
   */
  private static final class InstanceHolder {
    private static final InnerModule_ProvideErrorRepositoryFactory INSTANCE = new InnerModule_ProvideErrorRepositoryFactory();
  }
}
