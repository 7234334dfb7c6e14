/*
 * Tracks playback of the current stream: its StreamInfo, the program being played, a counter of
 * ticks within that program, and a cursor for browsing neighbouring programs in an EpgStorage.
 * Every distinct non-negative value passed to updateCurrentTime advances the counter by one. Near
 * the program's end, the handler requests the next program once; when the counter passes the
 * program's duration, it switches to that program. Ticks do nothing until setStreamInfo has
 * supplied both stream info and a program. The tick handler and setStreamInfo synchronize on this
 * instance, so a tick never sees a half-applied stream change.
 */
package io.github.talvezo.tv2.mobile.data.repository;

import io.github.talvezo.tv2.mobile.core.utils.Format;
import io.github.talvezo.tv2.mobile.data.datasource.EpgStorage;
import io.github.talvezo.tv2.mobile.domain.ErrorRepository;
import io.github.talvezo.tv2.mobile.domain.PlaybackRepository;
import io.github.talvezo.tv2.mobile.domain.Repository;
import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.models.Program;
import io.github.talvezo.tv2.mobile.models.StreamInfo;
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers;
import io.github.talvezo.tv2.mobile.unknown.BaseException;
import io.github.talvezo.tv2.mobile.unknown.Optional;
import io.github.talvezo.tv2.mobile.unknown.Preconditions;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

public class RemotePlaybackRepository implements PlaybackRepository {

  private volatile boolean mIsLive;
  private volatile boolean mIsLockPosition;
  private volatile boolean mIsLockNextProgramRequest;

  private Program mNextProgram;
  private Program mSearchingProgram;
  private EpgStorage mEpgStorage = new EpgStorage();

  private final ErrorRepository mErrorRepository;
  private final Repository mRepository;
  private final RxSchedulers mRxSchedulers;

  private final BehaviorSubject<Optional<StreamInfo>> mStreamInfo =
      BehaviorSubject.createDefault(Optional.empty());
  private final BehaviorSubject<Integer> mCurrentTime = BehaviorSubject.createDefault(0);
  private final BehaviorSubject<Optional<Program>> mPlayingProgram = BehaviorSubject.create();
  private final BehaviorSubject<Integer> mProgramTimer = BehaviorSubject.createDefault(-1);

  public RemotePlaybackRepository(ErrorRepository errorRepository,
      Repository repository,
      RxSchedulers rxSchedulers) {
    mErrorRepository = Preconditions.checkNotNull(errorRepository);
    mRepository = Preconditions.checkNotNull(repository);
    mRxSchedulers = Preconditions.checkNotNull(rxSchedulers);

    // skip(1) drops the replayed default 0. distinctUntilChanged makes a repeated time value count
    // once.
    mCurrentTime.skip(1L) // Ignore the first value
        .distinctUntilChanged()
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(time -> {
              synchronized (RemotePlaybackRepository.this) {

              final StreamInfo streamInfo = mStreamInfo.getValue().isPresent() ?
                  mStreamInfo.getValue().get() : null;
              final Program playingProgram = mPlayingProgram.getValue() != null
                  && mPlayingProgram.getValue().isPresent() ?
                  mPlayingProgram.getValue().get() : null;

              // Ticks arriving before setStreamInfo, or while the position is locked, leave the
              // counter unchanged.
              if (streamInfo == null || playingProgram == null) return;
              if (mIsLockPosition) return;

              final Channel channel = streamInfo.getChannel();
              if (time >= 0) {
                final int programTime = mProgramTimer.getValue();
                final int programStart = playingProgram.getStart();
                final int programDuration = playingProgram.getEnd() - programStart;

                // Request the next program 30 seconds before the current one ends
                if (programTime + 30 >= programDuration
                    && !mIsLockNextProgramRequest) {
                  mIsLockNextProgramRequest = true;
                  mRepository.obtainNextProgram(channel.getId(), playingProgram.getEnd())
                      .subscribeOn(mRxSchedulers.getIo())
                      .subscribe(program -> {
                        channel.setProgram(program);
                        onChangeNextProgram(program);
                      }, th -> onChangeNextProgram(null));
                }

                // Example: at a counter of 3601 for a 3600-long program, the counter resets to 0
                // and the stored next program becomes current. If that program has not arrived
                // yet, null is emitted and the EPG storage is cleared.
                if (programTime > programDuration) {
                  mProgramTimer.onNext(0);

                  onChangeCurrentProgram(streamInfo, mNextProgram);
                  mIsLockNextProgramRequest = false;
                  onChangeNextProgram(null);
                } else {
                  mProgramTimer.onNext(programTime + 1);
                }
              }
              }
            }, throwable -> mErrorRepository.handleError("RemotePlaybackRepository.mCurrentTime subscription", throwable)
        );
  }

  @Override
  public synchronized void setStreamInfo(StreamInfo streamInfo) {
    Preconditions.checkNotNull(streamInfo);
    // A start indent of 10 gives 8. A zero or negative indent gives -1, which the first tick
    // raises to 0.
    final int programDefaultTime = streamInfo.getStartIndent() > 0 ? streamInfo.getStartIndent() - 2 : -1;

    mStreamInfo.onNext(Optional.of(streamInfo));

    final Program program = streamInfo.getChannel().getProgram();

    mIsLive = streamInfo.isRealLive() || streamInfo.getStreamType() == 1;
    // If the stream is not live or has no program, the default is used. If it is real live with
    // stream type 1, the counter is the time elapsed since the program started (for example, 1300
    // - 1000 = 300). Otherwise the start indent is used.
    final int playTime =
        !mIsLive || program == null ? programDefaultTime
            : streamInfo.isRealLive() && streamInfo.getStreamType() == 1 ? Format.time() - program.getStart()
                : streamInfo.getStartIndent();

    // The playing program is emitted before the counter, so observers of programTimer already see
    // the new program.
    onChangeCurrentProgram(streamInfo, streamInfo.getChannel().getProgram());

    updateSeekingProgram(program);
    mProgramTimer.onNext(playTime);

    // Unlocking last lets ticks resume only after the stream, program and counter are all in
    // place.
    setLockPosition(false);
  }

  @Override
  public Observable<Optional<StreamInfo>> streamInfo() {
    return mStreamInfo;
  }

  @Override
  public Observable<Optional<Program>> playingProgram() {
    return mPlayingProgram;
  }

  @Override
  public void updateCurrentTime(int time) {
    mCurrentTime.onNext(time);
  }

  @Override
  public Observable<Integer> programTimer() {
    return mProgramTimer;
  }

  @Override
  public int playTime() {
    return mProgramTimer.getValue();
  }

  @Override
  public boolean isLive() {
    return mIsLive;
  }

  @Override
  public void setLockPosition(boolean lockPosition) {
    mIsLockPosition = lockPosition;
  }

  /**
   * Для получения следующей и предыдущие программы
   */
  @Override
  public Program getPreviousProgram() throws BaseException {
    // Steps the cursor back from its start time. An exception from the storage propagates and
    // leaves the cursor where it was.
    if (mSearchingProgram != null) {
      final Program program = mEpgStorage.getPrevious(mSearchingProgram.getStart());
      updateSeekingProgram(program);
      return program;
    }
    throw new BaseException(BaseException.CODE_PROGRAMS_FINISH);
  }

  @Override
  public Program getNextProgram() throws BaseException {
    if (mSearchingProgram != null) {
      // Steps the cursor forward from its end time, with the same error behaviour as
      // getPreviousProgram.
      final Program program = mEpgStorage.getNext(mSearchingProgram.getEnd());
      updateSeekingProgram(program);
      return program;
    }
    throw new BaseException(BaseException.CODE_PROGRAMS_FINISH);
  }

  @Override
  public Program seekingProgram() {
    return mSearchingProgram;
  }

  @Override
  public void releaseSeekingProgram() {
    // Moves the cursor back to the current program of the channel in the latest stream info.
    updateSeekingProgram(mStreamInfo.getValue().get().getChannel().getProgram());
  }

  @Override
  public void initSeekingPrograms(List<Program> programs) {
    // Clearing first means the insert goes into an empty storage and adds the list as given.
    mEpgStorage.clear();
    mEpgStorage.insertProgramsToStart(programs);
  }

  @Override
  public void release() {
    // The storage is replaced by a new instance rather than cleared.
    mEpgStorage = new EpgStorage();
    mStreamInfo.onNext(Optional.empty());
    mPlayingProgram.onNext(Optional.empty());
    mNextProgram = null;
    mIsLive = false;
    mProgramTimer.onNext(-1);
    // Pushing 0 reaches the tick handler if it differs from the last time, but the handler returns
    // early because the stream info is now empty.
    mCurrentTime.onNext(0);
    setLockPosition(false);
  }

  ////////////////////////////////////////////
  //                                        //
  //               PRIVATE API              //
  //                                        //
  ////////////////////////////////////////////
  private void onChangeCurrentProgram(StreamInfo streamInfo, Program program) {
    // A null program empties the browsing storage.
    if (program == null) {
      mEpgStorage.clear();
    }
    mPlayingProgram.onNext(Optional.ofNullable(program));
    mIsLive = streamInfo.isRealLive() || streamInfo.getStreamType() == 1;
  }

  private void onChangeNextProgram(Program program) {
    mNextProgram = program;
  }

  private void updateSeekingProgram(Program program) {
    mSearchingProgram = program;
  }
}
