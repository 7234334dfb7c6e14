/*
 * Resolves a playable URL for a stream. It builds a new StreamInfo from the given one, then
 * chooses a live or archive request, and an open or pin-protected one, from the channel and its
 * program. On success it fills that StreamInfo with the URL, live flag and stream type and
 * publishes it through streamInfoWithUrl. The returned Completables only report completion or
 * failure; the filled StreamInfo arrives through the subject. An archive request that fails with
 * error code 14 starts a separate init from start indent 0, with the program rebuilt as type 1.
 */
package io.github.talvezo.tv2.mobile.data.repository;

import io.github.talvezo.tv2.mobile.core.utils.Format;
import io.github.talvezo.tv2.mobile.domain.Repository;
import io.github.talvezo.tv2.mobile.domain.UrlInteractor;
import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.models.Program;
import io.github.talvezo.tv2.mobile.models.StreamInfo;
import io.github.talvezo.tv2.mobile.reactive.RxUtils;
import io.github.talvezo.tv2.mobile.unknown.ExceptionWrapper;
import io.github.talvezo.tv2.mobile.unknown.Optional;
import io.github.talvezo.tv2.mobile.unknown.Preconditions;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

public class UrlInteractorImpl implements UrlInteractor {

  private final Repository mRepository;

  private final BehaviorSubject<Optional<StreamInfo>> mCompletedStreamInfo = BehaviorSubject.createDefault(Optional.empty());

  public UrlInteractorImpl(Repository repository) {
    mRepository = Preconditions.checkNotNull(repository);
  }

  @Override
  public Completable init(StreamInfo si) {
    final StreamInfo nsi = new StreamInfo(si);
    final Channel channel = nsi.getChannel();
    final Program program = channel.getProgram();
    final Completable result;
    // A channel program type of 1 takes the live path with real-live set. Any other type uses the
    // program start as the archive position. A channel without a program yields an error
    // Completable.
    if (nsi.getChannel().obtainProgramType() == 1) {
      nsi.setRealLive(true);
      result = channel.isProtected() ? obtainLiveProtectedUrl(nsi) : obtainLiveUrl(nsi);
    } else if (program != null) {
      result = channel.isProtected() ? obtainArchiveProtectedUrl(nsi, program.getStart())
          : obtainArchiveUrl(nsi, program.getStart());
    } else {
      result = Completable.error(new IllegalStateException(String.format("Unknown RemoteUrlRepository.init() case. StreamInfo: %s", si)));
    }
    return result;
  }

  @Override
  public Completable seek(StreamInfo si, int moment) {
    final StreamInfo nsi = new StreamInfo(si);
    final Channel channel = nsi.getChannel();
    final Program program = channel.getProgram();
    final Completable result;
    // With no program there is no start time to offset from, so seek falls back to init.
    if (program == null) {
      result = init(nsi);
    } else {
      if (program.getType() == 1) {
        nsi.setRealLive(false);
      }
      // The moment is an offset from the program start. Example: start 5000 and moment 120 request
      // the archive at 5120. A type-1 program has its real-live flag cleared, so the seek goes
      // through the archive request.
      nsi.setStartIndent(moment);
      final int start = nsi.getStartIndent() + program.getStart();
      result = channel.isProtected() ? obtainArchiveProtectedUrl(nsi, start) : obtainArchiveUrl(nsi, start);
    }

    return result;
  }

  @Override
  public Observable<Optional<StreamInfo>> streamInfoWithUrl() {
    return mCompletedStreamInfo;
  }

  @Override
  public void clear() {
    mCompletedStreamInfo.onNext(Optional.empty());
  }

  /**
   * Passing null for both start and pin makes this an open live request. The protected variant
   * below differs only in passing the pin.
   */
  private Completable obtainLiveUrl(StreamInfo si) {
    return mRepository
        .obtainStream(si.getChannel().getId(), null, null)
        .doOnSuccess(stream -> {
          si.setVideoLocation(Format.extractStream(stream.getUrl()));
          si.setRealLive(stream.isLive());
          si.setStreamType(stream.getType());
          mCompletedStreamInfo.onNext(Optional.of(si));
        })
        .ignoreElement()
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io());
  }

  private Completable obtainLiveProtectedUrl(StreamInfo nsi) {
    return mRepository
        .obtainStream(nsi.getChannel().getId(), null, nsi.getPin())
        .doOnSuccess(stream -> {
          nsi.setVideoLocation(Format.extractStream(stream.getUrl()));
          nsi.setRealLive(stream.isLive());
          nsi.setStreamType(stream.getType());
          mCompletedStreamInfo.onNext(Optional.of(nsi));
        })
        .ignoreElement()
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io());
  }

  private Completable obtainArchiveUrl(StreamInfo si, int start) {
    return mRepository
        .obtainStream(si.getChannel().getId(), start, null)
        .doOnSuccess(stream -> {
          si.setVideoLocation(Format.extractStream(stream.getUrl()));
          si.setRealLive(stream.isLive());
          si.setStreamType(stream.getType());
          mCompletedStreamInfo.onNext(Optional.of(si));
        })
        .doOnError(error -> ExceptionWrapper.wrap(error, errorCode -> {
          if (errorCode == 14) {
            initiateHardInit(si).subscribe(RxUtils.NONE, RxUtils.IGNORE);
          }
        }))
        .ignoreElement()
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io());
  }

  private Completable obtainArchiveProtectedUrl(StreamInfo si, int start) {
    return mRepository
        .obtainStream(si.getChannel().getId(), start, si.getPin())
        .doOnSuccess(stream -> {
          si.setVideoLocation(Format.extractStream(stream.getUrl()));
          si.setRealLive(stream.isLive());
          si.setStreamType(stream.getType());
          mCompletedStreamInfo.onNext(Optional.of(si));
        })
        .doOnError(error -> ExceptionWrapper.wrap(error, errorCode -> {
          if (errorCode == 14) {
            initiateHardInit(si).subscribe(RxUtils.NONE, RxUtils.IGNORE);
          }
        }))
        .ignoreElement()
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io());
  }

  /**
   * Builds another StreamInfo and replaces the channel's program with a type-1 copy if it is not
   * already type 1. It then resets the start indent to 0 and runs init again.
   */
  private Completable initiateHardInit(StreamInfo nsi) {
    final StreamInfo csi = new StreamInfo(nsi);
    final Channel channel = csi.getChannel();
    final Program program = channel.getProgram();
    if (program != null && program.getType() != 1) {
      channel.setProgram(new Program(program, 1));
    }
    csi.setStartIndent(0);
    return init(csi);
  }
}
