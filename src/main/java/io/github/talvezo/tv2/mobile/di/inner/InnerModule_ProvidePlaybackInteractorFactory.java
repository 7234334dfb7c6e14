/*
 * Builds a PlaybackInteractor from a PlaybackRepository and a UrlInteractor. Each comes from its
 * own provider at the moment get() runs and is passed to InnerModule.providePlaybackInteractor.
 */
package io.github.talvezo.tv2.mobile.di.inner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.github.talvezo.tv2.mobile.domain.PlaybackRepository;
import io.github.talvezo.tv2.mobile.domain.UrlInteractor;
import io.github.talvezo.tv2.mobile.features.playback.domain.PlaybackInteractor;

import javax.inject.Provider;

public final class InnerModule_ProvidePlaybackInteractorFactory implements Factory<PlaybackInteractor> {
  private final Provider<PlaybackRepository> playbackRepositoryProvider;

  private final Provider<UrlInteractor> urlInteractorProvider;

  public InnerModule_ProvidePlaybackInteractorFactory(
      Provider<PlaybackRepository> playbackRepositoryProvider,
      Provider<UrlInteractor> urlInteractorProvider) {
    this.playbackRepositoryProvider = playbackRepositoryProvider;
    this.urlInteractorProvider = urlInteractorProvider;
  }

  @Override
  public PlaybackInteractor get() {
    // Arguments are evaluated left to right, so the repository provider is asked before the URL
    // interactor provider. An exception from either stops the call before InnerModule is reached.
    return providePlaybackInteractor(playbackRepositoryProvider.get(), urlInteractorProvider.get());
  }

  public static InnerModule_ProvidePlaybackInteractorFactory create(
      Provider<PlaybackRepository> playbackRepositoryProvider,
      Provider<UrlInteractor> urlInteractorProvider) {
    // Like the public constructor, this only stores the two providers and resolves nothing until
    // get() is called.
    return new InnerModule_ProvidePlaybackInteractorFactory(playbackRepositoryProvider, urlInteractorProvider);
  }

  public static PlaybackInteractor providePlaybackInteractor(PlaybackRepository playbackRepository,
      UrlInteractor urlInteractor) {
    // A null returned by InnerModule becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(InnerModule.providePlaybackInteractor(playbackRepository, urlInteractor));
  }
}
