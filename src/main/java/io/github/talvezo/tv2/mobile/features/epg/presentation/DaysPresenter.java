/*
 * Joins the latest channel timezone with the model's day list, picks which day to select, stores
 * it as the preferred day, requests that day's EPG and updates the view. The timezone is requested
 * once at construction and kept in a BehaviorSubject. A failed request sets a flag, and the next
 * subscribe retries it. subscribe starts the main pipeline, and unsubscribe disposes it.
 * onAttachView must run before any emission, since the subscriber calls mView.
 */
package io.github.talvezo.tv2.mobile.features.epg.presentation;

import io.github.talvezo.tv2.mobile.domain.Interactor;
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers;
import io.github.talvezo.tv2.mobile.reactive.RxUtils;
import io.github.talvezo.tv2.mobile.unknown.CollectionUtils;
import io.github.talvezo.tv2.mobile.unknown.IPreferredDayHolder;
import io.github.talvezo.tv2.mobile.unknown.StreamFlowBehavior;
import io.github.talvezo.tv2.mobile.unknown.Tuple;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

import static io.github.talvezo.tv2.mobile.unknown.Preconditions.checkNotNull;

public class DaysPresenter implements DaysContract.Presenter {

    private final IPreferredDayHolder mPreferredDayHolder;
    private final DaysContract.Model mModel;
    private final Interactor mInteractor;
    private final RxSchedulers mRxSchedulers;
    private final StreamFlowBehavior mStreamFlowBehavior;
    /**
     * A BehaviorSubject replays its latest timezone to each new subscription, so resubscribing
     * after onStop reuses it without a new request.
     */
    private final BehaviorSubject<String> mTimezoneSubject = BehaviorSubject.create();

    /**
     * Set when the timezone request fails; the next subscribe() requests it again.
     */
    private boolean mIsTimezoneFailed;

    private DaysContract.View mView;
    private Disposable mDisposable = Disposables.empty();

    /**
     * Size of the last list shown. While it is 0, empty lists are filtered out. After a non-empty
     * list, an empty one passes, so the view can be cleared.
     */
    private int mDaysCount = 0;

    DaysPresenter(StreamFlowBehavior streamFlowBehavior, IPreferredDayHolder preferred,
                  DaysContract.Model model, Interactor interactor, RxSchedulers schedulers) {
        mPreferredDayHolder = checkNotNull(preferred);
        mStreamFlowBehavior = checkNotNull(streamFlowBehavior);
        mModel = checkNotNull(model);
        mInteractor = checkNotNull(interactor);
        mRxSchedulers = checkNotNull(schedulers);

        obtainTimezone();
    }

    @Override
    public void onAttachView(DaysContract.View view) {
        mView = checkNotNull(view);
    }

    @Override
    public void subscribe() {
        // A timezone request that failed is made again here.
        if (mIsTimezoneFailed) {
            mIsTimezoneFailed = false;
            obtainTimezone();
        }
        // flatMap starts a fresh days subscription for each timezone emission and pairs every list
        // with that timezone.
        mDisposable = mTimezoneSubject
                .flatMap(tz -> mModel.daysStream()
                        .filter(list -> !CollectionUtils.isEmpty(list) || mDaysCount != 0)
                        .map(data -> new Tuple(data, tz))
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tuple -> {
                    final List<Long> list = (List<Long>) tuple.get(0);
                    final String tz = (String) tuple.get(1);
                    mDaysCount = list.size();
                    // Index 14 is the default choice. Example: with a 30-day list and no preferred
                    // day, the fifteenth day is shown and selected.
                    mView.showDays(list, tz, list.isEmpty() ? 0 : list.get(14));
                    if (!list.isEmpty()) {
                        long timestamp = list.get(14);
                        int position = 14;
                        final long alreadySelected = mPreferredDayHolder.getPreferredDay();
                        // A preferred day of 0 or less counts as unset. A preferred day not in the
                        // new list keeps the default index 14.
                        if (alreadySelected > 0) {
                            final int found = list.indexOf(alreadySelected);
                            if (found >= 0) {
                                timestamp = alreadySelected;
                                position = found;
                            }
                        }
                        mPreferredDayHolder.selectPreferredDay(timestamp);
                        // The EPG request reads the day back from the holder after storing it, so
                        // both use the same value.
                        mModel.obtainEPG(mStreamFlowBehavior.getStreamFlow().getChannel(),
                                mPreferredDayHolder.getPreferredDay());
                        // Scrolling is forced when data arrives. A click passes false because the
                        // tapped item is already on screen.
                        mView.selectDay(position, true);
                    }
                }, RxUtils.IGNORE);
    }

    @Override
    public void unsubscribe(boolean destroy) {
        // The destroy flag is not read. Only the days pipeline is disposed.
        mDisposable.dispose();
    }

    @Override
    public void onItemClick(int position, long item) {
        // Same store-then-request order as in subscribe, using the clicked day and position.
        mPreferredDayHolder.selectPreferredDay(item);
        mModel.obtainEPG(mStreamFlowBehavior.getStreamFlow().getChannel(),
                mPreferredDayHolder.getPreferredDay());
        mView.selectDay(position, false);
    }

    /**
     * The request runs on the IO scheduler and delivers on main. Success feeds the subject, and
     * error only sets the retry flag.
     */
    private void obtainTimezone() {
        // The subject only ever receives successful values.
        mInteractor.timezone(true)
                .subscribeOn(mRxSchedulers.getIo())
                .observeOn(mRxSchedulers.getMain())
                .subscribe(mTimezoneSubject::onNext, (e) -> mIsTimezoneFailed = true);
    }
}
