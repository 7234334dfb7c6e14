/*
 * Drives the program-guide screen by pairing the repository's timeline for one workflow
 * destination with a timezone fetched through the interactor, then pushing each program list, its
 * timezone and the on-air index to the attached view. The timezone is held in a BehaviorSubject,
 * so streams built in subscribe() get the latest value; a failed fetch sets a flag and the next
 * subscribe() retries it. onAttachView must run before subscribe(), because the subscriber
 * callbacks call the view. unsubscribe() clears the subscriptions so subscribe() can be called
 * again, while refresh() and the click handlers act on the repository, stream flow and player.
 */
package io.github.talvezo.tv2.mobile.features.epg.presentation;

import androidx.annotation.NonNull;

import io.github.talvezo.tv2.mobile.domain.Interactor;
import io.github.talvezo.tv2.mobile.domain.ShowRoomRepository;
import io.github.talvezo.tv2.mobile.models.Program;
import io.github.talvezo.tv2.mobile.models.WorkflowDestination;
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers;
import io.github.talvezo.tv2.mobile.reactive.RxUtils;
import io.github.talvezo.tv2.mobile.unknown.IPlaySupportProvider;
import io.github.talvezo.tv2.mobile.unknown.IPreferredDayHolder;
import io.github.talvezo.tv2.mobile.unknown.Optional;
import io.github.talvezo.tv2.mobile.unknown.StreamFlowBehavior;
import io.github.talvezo.tv2.mobile.unknown.Tuple;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static io.github.talvezo.tv2.mobile.unknown.CollectionUtils.isEmpty;
import static io.github.talvezo.tv2.mobile.unknown.Preconditions.checkNotNull;

public class EpgPresenter implements EpgContract.Presenter {

    private EpgContract.View mView;

    /**
     * Keeps the last timezone and replays it to each new subscriber, so program lists after a
     * resubscribe are still paired with it; until a value arrives nothing reaches the view.
     */
    private final BehaviorSubject<String> mTimezoneSubject = BehaviorSubject.create();

    /**
     * Set when the timezone request fails; the next subscribe() requests it again.
     */
    private boolean mIsTimezoneFailed;

    /**
     * Size of the last list shown, read by the filter in subscribe(): an empty list passes only if
     * the previous one was non-empty. Example: 12 programs shown, then an empty list passes and
     * sets this to 0; a second empty list is dropped.
     */
    private int mProgramCount = 0;

    private final StreamFlowBehavior mStreamFlowReceiver;
    private final IPlaySupportProvider mPlaySupportProvider;
    private final ShowRoomRepository mShowRoomRepository;
    private final IPreferredDayHolder mPreferredDayHolder;
    private final WorkflowDestination mWorkflowDestination;
    private final boolean mIsWideWorkFlow;
    private final boolean mIsInPlayback;

    private final CompositeDisposable mCompositeSubscription;
    private final Interactor mInteractor;
    private final RxSchedulers mRxSchedulers;


    EpgPresenter(
            @NonNull StreamFlowBehavior streamFlowReceiver,
            @NonNull IPlaySupportProvider playSupportProvider,
            @NonNull ShowRoomRepository showRoomRepository,
            @NonNull IPreferredDayHolder preferredDayHolder,
            @NonNull WorkflowDestination workflowDestination,
            boolean isWideWorkFlow,
            boolean isInPlayback,
            @NonNull Interactor interactor,
            @NonNull RxSchedulers rxSchedulers) {

        mStreamFlowReceiver = checkNotNull(streamFlowReceiver);
        mPlaySupportProvider = checkNotNull(playSupportProvider);
        mShowRoomRepository = checkNotNull(showRoomRepository);
        mPreferredDayHolder = checkNotNull(preferredDayHolder);
        mWorkflowDestination = checkNotNull(workflowDestination);
        mIsWideWorkFlow = isWideWorkFlow;
        mIsInPlayback = isInPlayback;
        mCompositeSubscription = new CompositeDisposable();
        mInteractor = checkNotNull(interactor);
        mRxSchedulers = checkNotNull(rxSchedulers);

        // Started at construction so the timezone is usually ready before subscribe(); the result
        // is delivered on the main scheduler into the subject.
        obtainTimezone();
    }

    @Override
    public void onAttachView(@NonNull EpgContract.View view) {
        this.mView = checkNotNull(view);
    }

    @Override
    public void subscribe() {
        // A timezone request that failed is made again here.
        if (mIsTimezoneFailed) {
            // The flag is cleared before the retry so that a new failure can set it again.
            mIsTimezoneFailed = false;
            obtainTimezone();
        }
        // Absent values are dropped, and distinctUntilChanged skips a list equal to the one just
        // emitted.
        final Observable<List<Program>> programsStream = mShowRoomRepository
                .timeline(mWorkflowDestination)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .filter(programs -> !isEmpty(programs) || mProgramCount != 0)
                .distinctUntilChanged();

        // switchMap restarts the program stream whenever a new timezone arrives, dropping the
        // inner subscription for the old one; each list is paired with its timezone in a Tuple
        // that is read back by index below.
        mCompositeSubscription.add(mTimezoneSubject
                .switchMap(
                        timezone -> programsStream.map(programs -> new Tuple(programs, timezone)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tuple -> {
                            final List<Program> programs = (List<Program>) tuple.get(0);
                            final String timezone = (String) tuple.get(1);
                            mProgramCount = programs.size();
                            mView.showEpg(programs, timezone);
                            if (!isEmpty(programs)) {
                                // Defaults to the first row when no program has type 1; the loop
                                // stops at the first match, so types [2, 1, 1] select index 1.
                                int currentProgramIndex = 0;
                                for (int i = 0; i < programs.size(); i++) {
                                    // type 1 marks the program currently on air
                                    if (1 == programs.get(i).getType()) {
                                        currentProgramIndex = i;
                                        break;
                                    }
                                }

                                mView.selectEpg(currentProgramIndex);
                            }
                        },
                        RxUtils.IGNORE));

        // The 300 ms debounce lets a burst of status changes settle, so only the last one in the
        // window reaches setViewState.
        mCompositeSubscription.add(mShowRoomRepository
                .statusEpg(mWorkflowDestination)
                .distinctUntilChanged()
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mView::setViewState, RxUtils.IGNORE));

        // The filter reads only final fields, so preference changes are forwarded only in the wide
        // workflow outside playback; otherwise every signal is dropped.
        mCompositeSubscription.add(mShowRoomRepository
                .needUpdate()
                .debounce(500, TimeUnit.MILLISECONDS)
                .filter(value -> mIsWideWorkFlow && !mIsInPlayback)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> mView.onPreferencesChanged(), RxUtils.IGNORE));

    }

    @Override
    public void unsubscribe(boolean configurationChanging) {
        // clear() disposes the current subscriptions but leaves the container usable for the next
        // subscribe(); the argument is not read.
        mCompositeSubscription.clear();
    }

    @Override
    public void refresh() {
        // Requests the guide for the channel of the current stream flow and the preferred day; the
        // result reaches the view through the timeline stream set up in subscribe().
        mShowRoomRepository.obtainEPG(
                mWorkflowDestination,
                mStreamFlowReceiver.getStreamFlow().getChannel(),
                mPreferredDayHolder.getPreferredDay());
    }

    @Override
    public void onItemClick(@NonNull Program program) {
        // type 0 means there is no program to play
        if (0 != program.getType()) {
            // The program is stored on the shared stream flow before prepare() is called.
            mStreamFlowReceiver.getStreamFlow().setProgram(program);
            mPlaySupportProvider.prepare();
        }
    }

    @Override
    public void playOnAir() {
        // Clears the selected program on the stream flow before prepare(), in place of setting one
        // as onItemClick does.
        mStreamFlowReceiver.getStreamFlow().setProgram(null);
        mPlaySupportProvider.prepare();
    }

    // Implementation details

    private void obtainTimezone() {
        // On error it is requested again on the next subscribe().
        mInteractor
                .timezone(true)
                .subscribeOn(mRxSchedulers.getIo())
                .observeOn(mRxSchedulers.getMain())
                .subscribe(mTimezoneSubject::onNext, e -> mIsTimezoneFailed = true);
    }
}
