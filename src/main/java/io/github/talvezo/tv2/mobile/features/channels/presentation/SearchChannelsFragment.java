/*
 * Shows channel search results in a list and keeps the stream selection in step with them. Each
 * onStart subscribes to the repository's found-channels stream. Every result replaces the adapter
 * items and selects the first channel, loading its days in wide or playback mode. Row clicks
 * select a channel and either prepare playback or open the schedule screen. Favorite toggles write
 * to the repository off the main thread. startSearch and stopSearch show or hide this fragment
 * through fragment transactions.
 */
package io.github.talvezo.tv2.mobile.features.channels.presentation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.di.FeatureUtils;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;
import io.github.talvezo.tv2.mobile.domain.Repository;
import io.github.talvezo.tv2.mobile.features.channels.presentation.support.ChannelsAdapter;
import io.github.talvezo.tv2.mobile.features.channels.presentation.support.OnChannelClickListener;
import io.github.talvezo.tv2.mobile.features.epg.presentation.ScheduleActivity;
import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.models.WorkflowDestination;
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers;
import io.github.talvezo.tv2.mobile.unknown.CollectionUtils;
import io.github.talvezo.tv2.mobile.unknown.stream.StreamSupportFragment;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class SearchChannelsFragment extends StreamSupportFragment {
    public static final String TAG = "SearchChannelsFragment";

    /**
     * Created in onViewCreated, so the click listener and fillAdapter need the view to exist
     * first.
     */
    private ChannelsAdapter mAdapter;

    /**
     * Set with mRxSchedulers in resolveDependencies; both are used only by the favorite toggle.
     */
    private Repository mRepository;
    private RxSchedulers mRxSchedulers;

    private final OnChannelClickListener mOnItemClickListener = new OnChannelClickListener() {
        @Override
        public void onToggleFavorite(Channel channel) {
            // Writes the inverted flag; the adapter flips the channel's own flag only after this
            // call, so isFavorite() still returns the old value here.
            addTask(mRepository.updateFavoriteState(channel.getId(), !channel.isFavorite())
                    .subscribeOn(mRxSchedulers.getIo())
                    .subscribe(() -> {
                        // group 100 is refreshed so the favorite change shows up
                        if (getStreamFlow().getGroup() != null
                                && 100 == getStreamFlow().getGroup().getId()) {
                            // Nothing moves the callback back to the main thread, so it runs on
                            // the IO scheduler's thread.
                            getChannelRepository().setActiveGroup(getStreamFlow().getGroup().getId(), WorkflowDestination.COMMON);
                        }
                    }, throwable -> {
                        // A failed update leaves the active group as is.
                    }));
        }

        @Override
        public void onClick(Channel channel, int adapterPosition, boolean clickOnActive) {
            // The row is highlighted and focused before the channel becomes the stream channel.
            mAdapter.setSelection(adapterPosition, true);
            selectChannel(channel);

            // Wide or playback mode: days always load, and preparation waits for a second click on
            // the active row only when the show-EPG-every-time preference is on.
            if (isWideWorkFlow() || isInPlayback()) {
                getShowRoomRepository().obtainDays(WorkflowDestination.COMMON);
                if (!getPreferences().getShowEPGEveryTime() || clickOnActive) {
                    prepare();
                }
            } else {
                // Otherwise the schedule screen opens only for a channel with records while that
                // preference is on; any other case loads days and prepares directly.
                if (channel.getRecords() > 0 && getPreferences().getShowEPGEveryTime()) {
                    ScheduleActivity.startActivity(getBaseActivity(), getStreamFlow());
                } else {
                    getShowRoomRepository().obtainDays(WorkflowDestination.COMMON);
                    prepare();
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_channels, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final RecyclerView rvList = (RecyclerView) view;
        // A null focus listener leaves TV rows without a focus-change listener.
        mAdapter = new ChannelsAdapter(requireContext(), rvList, mOnItemClickListener,
                getSettingsReader().getApiServerAddress(), null);

        // Turning off change animations lets notifyItemChanged, used after a favorite toggle,
        // redraw a row without a crossfade.
        final RecyclerView.ItemAnimator animator = rvList.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        rvList.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvList.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Results are delivered on the main thread because fillAdapter touches the adapter and its
        // views.
        addTask(getChannelRepository().foundChannels()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::fillAdapter));
    }

    @Override
    protected void resolveDependencies(@NonNull Context context) {
        mRepository = FeatureUtils.getFeature(context, InnerApi.class).getRepository();
        mRxSchedulers = FeatureUtils.getFeature(context, InnerApi.class).getRxSchedulers();
    }

    /**
     * Each emission replaces the whole list and redraws every row.
     */
    private void fillAdapter(List<Channel> channels) {
        mAdapter.setItems(channels);
        mAdapter.notifyDataSetChanged();

        if (!CollectionUtils.isEmpty(channels)) {
            // The first result becomes the selection without a focus request, so the new list
            // always starts at index 0.
            mAdapter.setSelection(0, false);
            selectChannel(channels.get(0));
            if (isWideWorkFlow() || isInPlayback()) {
                getShowRoomRepository().obtainDays(WorkflowDestination.COMMON);
            }
        } else {
            // An empty result clears the EPG only in wide mode; in other modes the previous
            // schedule stays.
            if (isWideWorkFlow()) {
                getShowRoomRepository().clearEpg(WorkflowDestination.COMMON);
            }
        }
    }

    public void startSearch() {
        // commit schedules the transaction, so the fragment is shown later on the main thread
        // rather than at once.
        getFragmentManager().beginTransaction().show(this).commit();
    }


    public void stopSearch() {
        getFragmentManager().beginTransaction().hide(this).commit();
    }
}
