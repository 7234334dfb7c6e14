/*
 * Contract among the days list screen's three parts. The model supplies day timestamps and accepts
 * EPG requests, the view renders and selects days, and the presenter reacts to item clicks.
 */
package io.github.talvezo.tv2.mobile.features.epg.presentation;

import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.unknown.mvp.MagicPresenter;
import io.github.talvezo.tv2.mobile.unknown.mvp.MagicView;
import io.reactivex.Observable;

import java.util.List;

public interface DaysContract {

    interface Model {

        Observable<List<Long>> daysStream();

        void obtainEPG(Channel channel, long day);
    }

    interface View extends MagicView {

        /**
         * initialSelected is a day value from the list, or 0 when the list is empty.
         */
        void showDays(List<Long> days, String timezone, long initialSelected);

        void selectDay(int position, boolean forceScroll);
    }

    interface Presenter extends MagicPresenter<View> {

        void onItemClick(int position, long item);
    }
}
