/*
 * Loads the timezone once at construction into a BehaviorProcessor and uses it to label the
 * repository's found-programs stream for the view. subscribe combines the latest timezone with
 * each distinct program list, debounces for 300 ms and delivers the pair on the main thread.
 * findPrograms only starts a repository search; its results reach the view through that
 * found-programs stream. A failed timezone request sets a flag so the next subscribe retries it.
 */
package io.github.talvezo.tv2.mobile.features.search.program.presentation;

import io.github.talvezo.tv2.mobile.domain.Interactor;
import io.github.talvezo.tv2.mobile.features.search.program.domain.SearchProgramRepository;
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers;
import io.github.talvezo.tv2.mobile.reactive.RxUtils;
import io.github.talvezo.tv2.mobile.unknown.Preconditions;
import io.github.talvezo.tv2.mobile.unknown.Tuple;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.processors.BehaviorProcessor;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchProgramPresenter implements SearchProgramContract.Presenter {

    /**
     * Replays the latest timezone to each new subscribe, so a resubscribe after onStop gets it
     * without asking the interactor again.
     */
    private final BehaviorProcessor<String> mTimezoneProcessor = BehaviorProcessor.create();

    /**
     * Set when the timezone request fails; the next subscribe() requests it again.
     */
    private boolean mIsTimezoneFailed;

    private final SearchProgramRepository mRepository;
    private final RxSchedulers mRxSchedulers;
    private final Interactor mInteractor;
    private final CompositeDisposable mCompositeDisposable;

    private SearchProgramContract.View mView;

    public SearchProgramPresenter(SearchProgramRepository repository,
                                  RxSchedulers rxSchedulers,
                                  Interactor interactor) {
        mRepository = Preconditions.checkNotNull(repository);
        mRxSchedulers = Preconditions.checkNotNull(rxSchedulers);
        mInteractor = Preconditions.checkNotNull(interactor);
        mCompositeDisposable = new CompositeDisposable();

        // Requested once here. After an error it is requested again on the next subscribe().
        obtainTimezone();
    }

    @Override
    public void onAttachView(SearchProgramContract.View view) {
        mView = Preconditions.checkNotNull(view);
    }

    @Override
    public void subscribe() {
        // A timezone request that failed is made again here.
        if (mIsTimezoneFailed) {
            mIsTimezoneFailed = false;
            obtainTimezone();
        }
        // Each timezone emission is flatMapped into the repository's found-programs stream.
        // Identical consecutive lists are dropped before pairing with the timezone, and nothing is
        // emitted until a timezone has arrived.
        mCompositeDisposable.add(
                mTimezoneProcessor.flatMap(timezone -> mRepository.foundPrograms().distinctUntilChanged().map(programs -> new Tuple(programs, timezone)))
                        .debounce(300L, TimeUnit.MILLISECONDS)
                        .observeOn(mRxSchedulers.getMain())
                        .subscribe(tuple -> mView.onFoundProgramsChanged((List) tuple.get(0), (String) tuple.get(1)))
        );
    }

    @Override
    public void unsubscribe(boolean finishing) {
        // clear() disposes the current subscriptions but keeps the composite usable for the next
        // subscribe or findPrograms.
        mCompositeDisposable.clear();
    }

    @Override
    public void release(boolean archive, boolean onAir, boolean feature) {
        // Sends a search with a null query and every filter off, through the same path as
        // findPrograms.
        findPrograms(null, false, false, false);
    }

    @Override
    public void findPrograms(String query, boolean archive, boolean onAir, boolean feature) {
        // Runs on the IO scheduler. The success value goes to RxUtils.NONE, the view receives
        // lists only through foundPrograms() in subscribe, and errors are forwarded to
        // mView.onError.
        mCompositeDisposable.add(
                mRepository.findProgram(query, archive, onAir, feature)
                        .subscribeOn(mRxSchedulers.getIo())
                        .observeOn(mRxSchedulers.getMain())
                        .subscribe(
                                RxUtils.NONE,
                                mView::onError
                        ));
    }

    private void obtainTimezone() {
        mInteractor.timezone(true)
                .subscribeOn(mRxSchedulers.getIo())
                .observeOn(mRxSchedulers.getMain())
                .subscribe(
                        mTimezoneProcessor::onNext,
                        throwable -> {
                            mIsTimezoneFailed = true;
                            // The constructor starts this request before onAttachView, so an early
                            // failure may occur while mView is still null.
                            if (mView != null) {
                                mView.onError(throwable);
                            }
                        }
                );
    }
}
