/*
 * Drives the playback screen. subscribe() opens several streams, delivered on the main thread:
 * stream info, the playing program paired with the timezone, the program timer, the switchable
 * channel list and stream info with a URL. unsubscribe() closes them. The timezone is requested
 * once at construction into a replaying subject, so later streams can combine with it. Previous
 * and next pick a neighbouring channel with wraparound, and the view plays it after a short
 * countdown. onAttachView must run before subscribe() or any action, because every callback writes
 * to mView.
 */
package io.github.talvezo.tv2.mobile.features.playback;

import io.github.talvezo.tv2.mobile.core.utils.Format;
import io.github.talvezo.tv2.mobile.domain.ChannelRepository;
import io.github.talvezo.tv2.mobile.domain.Interactor;
import io.github.talvezo.tv2.mobile.domain.PlaybackRepository;
import io.github.talvezo.tv2.mobile.domain.UrlInteractor;
import io.github.talvezo.tv2.mobile.features.playback.domain.PlaybackInteractor;
import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.models.Program;
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers;
import io.github.talvezo.tv2.mobile.reactive.RxUtils;
import io.github.talvezo.tv2.mobile.unknown.BaseException;
import io.github.talvezo.tv2.mobile.unknown.CollectionUtils;
import io.github.talvezo.tv2.mobile.unknown.ExceptionWrapper;
import io.github.talvezo.tv2.mobile.unknown.ObjectUtils;
import io.github.talvezo.tv2.mobile.unknown.Optional;
import io.github.talvezo.tv2.mobile.unknown.Preconditions;
import io.github.talvezo.tv2.mobile.unknown.Tuple;
import io.github.talvezo.tv2.mobile.utils.ReportUtils;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlaybackPresenter implements PlaybackContract.Presenter {
    /**
     * With fewer than two channels, previous and next have nothing to switch to, so
     * doPendingChannel returns at once.
     */
    private static final int MINIMUM_CHANNELS_COUNT = 2;

    private final PlaybackRepository mPlaybackRepository;
    private final UrlInteractor mUrlInteractor;
    private final ChannelRepository mChannelRepository;
    private final Interactor mInteractor;
    private final RxSchedulers mRxSchedulers;

    private PlaybackContract.View mView;
    /**
     * Holds the latest seek. It starts as an empty disposable, so seek and unsubscribe can dispose
     * it without a null check.
     */
    private Disposable mStreamSubscription = Disposables.empty();
    /**
     * Collects the subscriptions from subscribe, obtainChannels, restoreProgram and
     * doPendingChannel. clear() disposes them but leaves the container usable for the next
     * subscribe.
     */
    private final CompositeDisposable mSubscription;
    /**
     * The subject replays its last timezone to new subscribers. The combined streams therefore get
     * it even though it arrived before they subscribed, and they emit nothing until it does.
     */
    private final BehaviorSubject<String> mTimezoneSubject = BehaviorSubject.create();

    /**
     * Set when the timezone request fails; the next subscribe() requests it again.
     */
    private boolean mIsTimezoneFailed;

    /**
     * True when the playing program equals the repository's seeking program. updateProgress
     * receives its negation as the seekable flag.
     */
    private boolean mIsLiveSeekingProgram;
    /**
     * When false, the view is given a length of 0 to 0 instead of the program's bounds.
     */
    private boolean mIsChannelHasRecords;

    /**
     * The channel chosen by previous or next and shown in the countdown. New stream info resets it
     * to the playing channel, and a new channel list sets it to null.
     */
    private Channel mFastChannel;
    private Disposable mFastChannelSubscription;
    private String mTimezone;
    private Program mPlayingProgram;
    private final PlaybackInteractor mPlaybackInteractor;

    public PlaybackPresenter(
            PlaybackRepository playbackRepository,
            UrlInteractor urlInteractor,
            ChannelRepository channelRepository,
            Interactor interactor,
            RxSchedulers rxSchedulers,
            PlaybackInteractor playbackInteractor) {

        mPlaybackRepository = Preconditions.checkNotNull(playbackRepository);
        mUrlInteractor = Preconditions.checkNotNull(urlInteractor);
        mChannelRepository = Preconditions.checkNotNull(channelRepository);
        mInteractor = Preconditions.checkNotNull(interactor);
        mRxSchedulers = Preconditions.checkNotNull(rxSchedulers);
        mPlaybackInteractor = Preconditions.checkNotNull(playbackInteractor);

        mSubscription = new CompositeDisposable();
        // Starts empty, so the size check in doPendingChannel works before the channel stream has
        // emitted.
        mFastChannels = Collections.emptyList();

        // The result only feeds the subject or the failure flag, so this is safe to start before
        // any view is attached.
        obtainTimezone();
    }

    @Override
    public void onAttachView(PlaybackContract.View view) {
        mView = Preconditions.checkNotNull(view);
    }

    @Override
    public void subscribe() {
        // A timezone request that failed is made again here.
        if (mIsTimezoneFailed) {
            mIsTimezoneFailed = false;
            obtainTimezone();
        }

        // Each present stream info makes the playing channel the base for the next previous or
        // next step, and records whether it has recordings.
        mSubscription.add(mPlaybackRepository.streamInfo()
                .filter(Optional::isPresent)
                .map(Optional::get)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(streamInfo -> {
                    setFastChannel(streamInfo.getChannel());
                    mIsChannelHasRecords = streamInfo.getChannel().getRecords() > 0;
                }, RxUtils.IGNORE));

        // combineLatest first emits once both the timezone and the program have emitted, then
        // again on every change. The Tuple holds the program at index 0 and the timezone at 1,
        // which the casts below rely on.
        mSubscription.add(Observable.combineLatest(
                mTimezoneSubject,
                mPlaybackRepository.playingProgram(),

                (s, optional) -> new Tuple(optional, s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(objects -> {
                    Optional<Program> programOpt = (Optional<Program>) objects.get(0);
                    // An empty Optional becomes null, and the view then gets a start and end of 0.
                    mPlayingProgram = programOpt.isPresent() ? programOpt.get() : null;

                    mTimezone = (String) objects.get(1);
                    mIsLiveSeekingProgram = ObjectUtils.equal(mPlayingProgram,
                            mPlaybackRepository.seekingProgram());

                    mView.updateProgram(mPlayingProgram);

                    int start = mPlayingProgram != null ? mPlayingProgram.getStart() : 0;
                    int end = mPlayingProgram != null ? mPlayingProgram.getEnd() : 0;

                    if (mIsChannelHasRecords) {
                        mView.onLengthChanged(mTimezone, start, end);
                    } else {
                        mView.onLengthChanged(mTimezone, 0, 0);
                    }

                }, RxUtils.IGNORE));

        // distinctUntilChanged drops repeated timer values, so the view is updated only when the
        // time changes.
        mSubscription.add(mPlaybackRepository.programTimer()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    mView.updateProgress(integer, !mIsLiveSeekingProgram);
                }, RxUtils.IGNORE));

        // An absent list becomes an empty one, which disables switching through the size check.
        // The pending channel is cleared, because its place in the old list may not hold in the
        // new one.
        mSubscription.add(mChannelRepository.playbackChannelsStream()
                .map(listOptional -> listOptional.isPresent() ? listOptional.get() : Collections.<Channel>emptyList())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(channels -> {
                    mFastChannels = CollectionUtils.wrapListNonNull(channels);
                    setFastChannel(null);
                }, RxUtils.IGNORE));

        // skip(1) drops the first emitted value. Only later stream infos carrying a URL are
        // written back to the repository.
        mSubscription.add(mUrlInteractor.streamInfoWithUrl()
                .skip(1)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(streamInfo -> {
                    mPlaybackRepository.setStreamInfo(streamInfo);
                }, RxUtils.IGNORE));

    }

    @Override
    public void unsubscribe(boolean global) {
        mSubscription.clear();

        if (mFastChannelSubscription != null) {
            mFastChannelSubscription.dispose();
            mFastChannelSubscription = null;
        }

        // The seek subscription is disposed but not replaced. Disposing it again in seek is a
        // no-op in RxJava.
        mStreamSubscription.dispose();

        // Only a global unsubscribe releases the repository. Otherwise its state stays for the
        // next subscribe.
        if (global) {
            mPlaybackRepository.release();
        }
    }

    @Override
    public void seek(int position) {
        // Cancelling the earlier seek first means only the latest seek can report to the view.
        mStreamSubscription.dispose();
        mStreamSubscription = mPlaybackInteractor
                .seek(position)
                .subscribeOn(mRxSchedulers.getIo())
                .observeOn(mRxSchedulers.getMain())
                .subscribe(RxUtils.NONE, error ->

            ExceptionWrapper.wrap(error, code -> {
                // Errors whose code equals API_TIME_NOT_ERROR are not shown. Every other code
                // reaches the view.
                if (code != BaseException.API_TIME_NOT_ERROR) {
                    mView.onError(error);
                }
            }));
    }

    @Override
    public void playPreviousChannel() {
        doPendingChannel(false);
    }

    @Override
    public void playNextChannel() {
        doPendingChannel(true);
    }

    @Override
    public void obtainChannels(int playlist) {
        // doOnSubscribe marks the playlist unavailable as soon as the request starts. It becomes
        // available again on completion, and errors go to onError.
        mSubscription.add(mChannelRepository.obtainPlaylist(playlist)
                .doOnSubscribe((disposable) -> mView.onPlaylistAvailableChanged(false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    mView.onPlaylistAvailableChanged(true);
                }, mView::onError));

    }

    /**
     * On success the view gets the previous program with its start position 60 seconds before its
     * end: a length of 3600 gives 3540. Any exception is shown and yields false.
     */
    @Override
    public boolean getPreviousProgram() {
        try {
            Program previousProgram = mPlaybackRepository.getPreviousProgram();
            updateSeekingProgram(previousProgram, false);
            return true;
        } catch (Exception e) {
            if (e instanceof BaseException) {
                int code = ((BaseException) e).getCode();
            }
            mView.onError(e);
            return false;
        }
    }

    @Override
    public boolean getNextProgram() {
        try {
            Program nextProgram = mPlaybackRepository.getNextProgram();
            updateSeekingProgram(nextProgram, true);
            return true;
        } catch (Exception e) {
            if (e instanceof BaseException) {
                int code = ((BaseException) e).getCode();
            }
            mView.onError(e);
            return false;
        }
    }

    /**
     * Seeking is refused only when there is no seeking program, or when it is type 1 and the
     * target is not in the past. Example with start 1000 and now 1200: position 300 gives 1300 >=
     * 1200, so it is refused; position 100 gives 1100, so it is allowed.
     */
    @Override
    public boolean isSeekingAllowed(int position) {
        Program seekingProgram = mPlaybackRepository.seekingProgram();
        boolean allowed = false;

        if (seekingProgram != null) {
            boolean isLive = seekingProgram.getType() == 1;
            boolean isInFuture = seekingProgram.getStart() + position >= Format.time();

            if (!isLive || !isInFuture) {
                allowed = true;
            }
        }

        return allowed;
    }

    /**
     * The message is the target time formatted in the timezone, followed in brackets by its
     * difference from the current position. That position is the playing program's start plus the
     * repository's play time. If the program, the timezone or the playing program is missing, the
     * method returns without a message.
     */
    @Override
    public void onSeekChanged(int progressInSeconds) {
        Program program = mPlaybackRepository.seekingProgram();

        if (program == null || mTimezone == null || mPlayingProgram == null) {
            return;
        }

        final String formatRewindTime = PlaybackUtils.formatRewindTime(
                mTimezone, program.getStart() + progressInSeconds);

        final String formatRewindDiff = PlaybackUtils.formatRewindDiff(
                mPlayingProgram.getStart() + mPlaybackRepository.playTime(),
                program.getStart() + progressInSeconds);

        String message = String.format("%s (%s)", formatRewindTime, formatRewindDiff);

        mView.onMessageChanged(message);
    }

    @Override
    public void restoreProgram() {
        // The seeking program is released first, so the comparison below sees the repository's
        // state after the release.
        mPlaybackRepository.releaseSeekingProgram();

        // firstElement takes only the first pairing of a present program with the timezone, then
        // completes. The view is updated once per call. Adding it to mSubscription lets
        // unsubscribe cancel it while it is still pending.
        mSubscription.add(Observable.combineLatest(
                mTimezoneSubject,
                mPlaybackRepository.playingProgram()
                        .filter(Optional::isPresent)
                        .map(Optional::get),

                (s, program) -> new Tuple(program, s))
                .observeOn(AndroidSchedulers.mainThread())
                .firstElement()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(objects -> {
                    Program p = (Program) objects.get(0);

                    String tz = (String) objects.get(1);
                    mView.updateProgram(p);

                    mIsLiveSeekingProgram = ObjectUtils.equal(mPlayingProgram,
                            mPlaybackRepository.seekingProgram());

                    int start = p != null ? p.getStart() : 0;
                    int end = p != null ? p.getEnd() : 0;

                    if (mIsChannelHasRecords) {
                        mView.onLengthChanged(tz, start, end);
                    } else {
                        mView.onLengthChanged(tz, 0, 0);
                    }
                }, RxUtils.IGNORE));
    }

    @Override
    public void initSeekingPrograms(List<Program> programs) {
        mPlaybackRepository.initSeekingPrograms(programs);
    }

    /**
     * Replaced on each emission of the playback channel stream. Its indices are those used by
     * findPendingChannel.
     */
    private List<Channel> mFastChannels;

    // Shows the pending channel for 500 ticks, then switches playback to it
    private void runPendingPlay() {
        // interval emits 0, 1, 2 and so on every millisecond, and takeUntil lets tick 500 through
        // before completing, so the countdown lasts about 500 ms. onBackpressureLatest drops ticks
        // while the main thread lags, but it keeps the newest one, so the view may skip values. If
        // mFastChannel is null when a tick arrives, that tick shows and plays nothing.
        mFastChannelSubscription = Flowable.interval(1, TimeUnit.MILLISECONDS)
                .takeUntil(tick -> tick == 500)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    if (mFastChannel != null) {
                        mView.showFastChannel(mFastChannel, tick.intValue());
                        if (tick == 500) {
                            mView.playChannel(mFastChannel);
                        }
                    }
                }, e -> ReportUtils.makeReport(
                        "PlaybackPresenter.runPendingPlay", e));
    }

    /**
     * Disposing the running countdown makes quick repeated presses restart the wait. Each press
     * steps from the pending channel, not the playing one. For example, with index 3 playing,
     * pressing next twice sets 4 and then 5, and plays 5 about 500 ms after the second press.
     */
    private void doPendingChannel(boolean plus) {
        if (mFastChannels.size() < MINIMUM_CHANNELS_COUNT) {
            return;
        }

        if (mFastChannelSubscription != null) {
            mFastChannelSubscription.dispose();
        }

        if (mFastChannel != null) {
            findChannelAndPlay(mFastChannel.getId(), plus);
        } else {

            // With no pending channel, the step starts from the channel in the first present
            // stream info.
            mSubscription.add(mPlaybackRepository.streamInfo()
                    .filter(Optional::isPresent)
                    .firstElement()
                    .map(Optional::get)
                    .map(streamInfo -> streamInfo.getChannel().getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(currentId -> findChannelAndPlay(currentId, plus), RxUtils.IGNORE));
        }
    }

    /**
     * The list wraps at both ends. With 5 channels, going back from position 0 gives index 4, and
     * going forward from position 4 gives index 0.
     */
    private Channel findPendingChannel(int position, boolean plus) {
        Channel pendingChannel;

        if (!plus) {
            if (position == 0) {
                pendingChannel = mFastChannels.get(mFastChannels.size() - 1);
            } else {
                pendingChannel = mFastChannels.get((position) - 1);
            }
        } else {
            if (position == mFastChannels.size() - 1) {
                pendingChannel = mFastChannels.get(0);
            } else {
                pendingChannel = mFastChannels.get((position) + 1);
            }
        }

        return pendingChannel;
    }

    /**
     * A linear search by id that returns the first match, or -1 when no channel has that id.
     */
    private int findPosition(int currentId) {
        for (int i = 0; i < mFastChannels.size(); i++) {
            if (currentId == mFastChannels.get(i).getId()) {
                return i;
            }
        }
        return -1;
    }

    private void setFastChannel(Channel fastChannel) {
        mFastChannel = fastChannel;
    }

    private void findChannelAndPlay(int currentId, boolean plus) {
        int position = findPosition(currentId);
        // When the current channel is not in the list, switching falls back to the first channel.
        if (position > -1) {
            setFastChannel(findPendingChannel(position, plus));
        } else {
            setFastChannel(mFastChannels.get(0));
        }

        if (mFastChannel == null) {
            throw new IllegalStateException("doPendingChannel must determines Pending Channel");
        }

        runPendingPlay();
    }

    private void updateSeekingProgram(Program program, boolean next) {
        int start = program.getStart();
        int end = program.getEnd();
        // A previous program starts one minute before its end, and a next program starts at its
        // beginning.
        int position = next ? 0 : program.getLength() - 60;
        mIsLiveSeekingProgram = mPlayingProgram != null &&
                mPlayingProgram.equals(mPlaybackRepository.seekingProgram());

        mView.updateSeekingProgram(program.getName(), mTimezone, start, end, position);
    }

    /**
     * On error it is requested again on the next subscribe().
     */
    private void obtainTimezone() {
        // This subscription is not added to mSubscription, so unsubscribe does not cancel a
        // pending timezone request.
        mInteractor.timezone(true)
                .subscribeOn(mRxSchedulers.getIo())
                .observeOn(mRxSchedulers.getMain())
                .subscribe(mTimezoneSubject::onNext, (error) -> mIsTimezoneFailed = true);
    }


}
