/*
 * Shows the program list for the chosen day, with swipe-to-refresh and a failure panel holding
 * refresh and play-on-air buttons. An EpgPresenter does the work, built in resolveDependencies
 * with a PLAYBACK or COMMON destination by playback mode. The presenter drives the view through
 * setViewState, showEpg, selectEpg and the loading indicator. The fragment subscribes the
 * presenter in onStart and unsubscribes it in onStop.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.di.FeatureUtils;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;
import io.github.talvezo.tv2.mobile.features.epg.presentation.support.EpgAdapter;
import io.github.talvezo.tv2.mobile.models.Program;
import io.github.talvezo.tv2.mobile.models.WorkflowDestination;
import io.github.talvezo.tv2.mobile.unknown.UI;
import io.github.talvezo.tv2.mobile.unknown.stream.StreamSupportFragment;

import java.util.List;

public class EpgFragment extends StreamSupportFragment implements EpgContract.View {

    public static final String TAG = "EPG_FRAGMENT";

    private EpgContract.Presenter mPresenter;
    private EpgAdapter mAdapter;

    private RecyclerView mEpgRecyclerView;
    private View mLoadingFailView;
    private SwipeRefreshLayout mSwipeLayout;

    public EpgFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_epg, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter's click callback forwards only the program; its position argument is
        // ignored.
        mAdapter = new EpgAdapter(requireContext(), getSettingsReader(), (item, pos) -> mPresenter.onItemClick(item));

        // Button actions
        view.findViewById(R.id.refresh_epg_button).setOnClickListener(v -> mPresenter.refresh());
        // The swipe gesture and the refresh button both call the same presenter refresh.
        view.findViewById(R.id.play_on_air_epg_button).setOnClickListener(v -> mPresenter.playOnAir());

        // Refresh layout
        mSwipeLayout = view.findViewById(R.id.swipe_container);
        mSwipeLayout.setOnRefreshListener(() -> mPresenter.refresh());
        mSwipeLayout.setColorSchemeResources(R.color.color_bg_dark);

        mLoadingFailView = view.findViewById(R.id.epg_loading_fail_container);
        // The failure panel starts hidden, and the list stays visible until a state says
        // otherwise.
        mLoadingFailView.setVisibility(View.GONE);
        mEpgRecyclerView = view.findViewById(R.id.rvTimeline);
        mEpgRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mEpgRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.subscribe();
    }

    @Override
    public void onStop() {
        super.onStop();
        // True means the fragment is going away for good: it is being removed or the activity is
        // finishing.
        mPresenter.unsubscribe(isRemoving() || requireActivity().isFinishing());
    }

    @Override
    public void setLoadingIndicatorVisible(boolean loadingVisible) {
        // This shares the swipe spinner with setViewState, so whichever is called last decides the
        // spinner.
        mSwipeLayout.setRefreshing(loadingVisible);
    }

    @Override
    public void showEpg(List<Program> programLog, String channelTimezone) {
        // Hides the failure panel but leaves the list's visibility as setViewState last set it.
        mLoadingFailView.setVisibility(View.GONE);
        mAdapter.rewrite(programLog, channelTimezone);
    }

    @Override
    public void setViewState(int state) {
        // 10: loading, 12: error
        mSwipeLayout.setRefreshing(10 == state);
        // Example: state 12 turns the spinner off, hides the list and shows the panel. State 10
        // turns the spinner on and shows the list. Any other value shows the list without the
        // spinner.
        if (12 == state) {
            mEpgRecyclerView.setVisibility(View.GONE);
            mLoadingFailView.setVisibility(View.VISIBLE);
        } else {
            mEpgRecyclerView.setVisibility(View.VISIBLE);
            mLoadingFailView.setVisibility(View.GONE);
        }
    }

    @Override
    public void selectEpg(int position) {
        // A negative position scrolls straight to the top instead of to an item.
        if (position > -1) {
            UI.scrollRecyclerView(mEpgRecyclerView, position);
        } else {
            mEpgRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onPreferencesChanged() {
        // The adapter rereads settings from the current context.
        mAdapter.notifyPreferencesChanged(requireContext(), getSettingsReader());
    }

    @Override
    protected void resolveDependencies(@NonNull Context context) {
        final InnerApi feature = FeatureUtils.getFeature(context, InnerApi.class);
        // The fragment fills three roles for the presenter. isInPlayback sets both the destination
        // and a separate flag, alongside the wide-workflow flag.
        mPresenter = new EpgPresenter(this, this, getShowRoomRepository(), this,
                isInPlayback() ? WorkflowDestination.PLAYBACK : WorkflowDestination.COMMON,
                isWideWorkFlow(), isInPlayback(), feature.getInteractor(), feature.getRxSchedulers()
        );
        mPresenter.onAttachView(this);
    }
}
