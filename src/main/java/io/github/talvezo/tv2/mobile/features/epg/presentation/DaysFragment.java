/*
 * Shows the scrollable list of days whose EPG can be viewed, driven by a DaysPresenter.
 * resolveDependencies builds that presenter with a playback or common model. onStart subscribes
 * it, and onStop unsubscribes it. While started, the fragment also watches the repository's
 * search-mode flag and asks again for the selected day's EPG when search mode ends.
 */
package io.github.talvezo.tv2.mobile.features.epg.presentation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.di.FeatureUtils;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;
import io.github.talvezo.tv2.mobile.features.epg.domain.CommonDaysInteractor;
import io.github.talvezo.tv2.mobile.features.epg.domain.PlaybackDaysInteractor;
import io.github.talvezo.tv2.mobile.features.epg.presentation.support.DayItemDecorator;
import io.github.talvezo.tv2.mobile.features.epg.presentation.support.DaysAdapter;
import io.github.talvezo.tv2.mobile.models.WorkflowDestination;
import io.github.talvezo.tv2.mobile.reactive.RxUtils;
import io.github.talvezo.tv2.mobile.unknown.UI;
import io.github.talvezo.tv2.mobile.unknown.stream.StreamSupportFragment;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class DaysFragment extends StreamSupportFragment implements DaysContract.View {

    public static final String TAG = "DAYS_FRAGMENT";

    private DaysAdapter mAdapter;
    private DaysContract.Presenter mPresenter;

    private RecyclerView mDaysRecyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_epg_navigation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The click lambda passes its first argument as the presenter's item and its second as the
        // position.
        mAdapter = new DaysAdapter((day, item) -> mPresenter.onItemClick(item, day));

        mDaysRecyclerView = view.findViewById(R.id.rvList);
        mDaysRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mDaysRecyclerView.setAdapter(mAdapter);
        mDaysRecyclerView.addItemDecoration(new DayItemDecorator(requireContext()));
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.subscribe();
        // skip(1) ignores the first emission. The filter passes only false values, so the EPG
        // request fires when search mode turns off.
        addTask(getShowRoomRepository().isSearchMode()
                .skip(1)
                .filter(Boolean.FALSE::equals)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isSearchMode -> {
                    final int position = mAdapter.getSelectedPosition();
                    // -1 means no selection. The upper bound guards against a selection left over
                    // from a longer list.
                    if (position > -1 && position < mAdapter.getItemCount()) {
                        // rewrite EPG
                        getShowRoomRepository().obtainEPG(WorkflowDestination.COMMON,
                                getStreamFlow().getChannel(), mAdapter.getItem(position));
                    }
                }, RxUtils.IGNORE));
    }

    @Override
    public void onStop() {
        super.onStop();
        // The flag is true when this fragment is leaving for good, either removed or with the
        // activity finishing.
        mPresenter.unsubscribe(isRemoving() || requireActivity().isFinishing());
    }

    @Override
    public void showDays(List<Long> longs, String timezone, long initialSelected) {
        mAdapter.setItems(longs, timezone, initialSelected);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void selectDay(int position, boolean forceScroll) {
        mAdapter.setSelection(position);
        if (forceScroll) {
            // The scroll is posted to the view's queue, so it runs after the current pass rather
            // than inside it.
            mDaysRecyclerView.post(() -> UI.scrollRecyclerView(mDaysRecyclerView, position));
        }
    }

    @Override
    protected void resolveDependencies(@NonNull Context context) {
        final InnerApi feature = FeatureUtils.getFeature(context, InnerApi.class);

        // Playback mode reads playback days and sends PLAYBACK EPG requests; otherwise the common
        // model is used.
        final DaysContract.Model model = isInPlayback()
                ? new PlaybackDaysInteractor(getShowRoomRepository())
                : new CommonDaysInteractor(getShowRoomRepository());

        // The fragment is passed both as the StreamFlowBehavior and as the IPreferredDayHolder, so
        // it supplies the channel and stores the chosen day.
        mPresenter = new DaysPresenter(this, this, model,
                feature.getInteractor(), feature.getRxSchedulers());
        mPresenter.onAttachView(this);
    }
}
