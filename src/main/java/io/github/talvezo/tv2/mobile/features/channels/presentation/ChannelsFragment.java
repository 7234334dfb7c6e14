/*
 * Displays the channel list and picks its collaborators by mode. Playback gets a playback
 * interactor and presenter; otherwise a common interactor is paired with a wide or a classic
 * presenter, and the click listener is chosen to match. The presenter drives this fragment through
 * the ChannelsContract.View methods. onStart begins the presenter and subscribes to search-mode
 * exits and to update requests; the update requests rebuild the adapter while keeping the
 * selection. onStop ends the presenter.
 */
package io.github.talvezo.tv2.mobile.features.channels.presentation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.di.FeatureUtils;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;
import io.github.talvezo.tv2.mobile.features.channels.domain.CommonChannelsInteractor;
import io.github.talvezo.tv2.mobile.features.channels.domain.PlaybackChannelsInteractor;
import io.github.talvezo.tv2.mobile.features.channels.models.ChannelsPresenterDependencies;
import io.github.talvezo.tv2.mobile.features.channels.presentation.support.ChannelsAdapter;
import io.github.talvezo.tv2.mobile.features.channels.presentation.support.OnChannelClickListener;
import io.github.talvezo.tv2.mobile.features.epg.presentation.ScheduleActivity;
import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.models.WorkflowDestination;
import io.github.talvezo.tv2.mobile.reactive.RxUtils;
import io.github.talvezo.tv2.mobile.unknown.UI;
import io.github.talvezo.tv2.mobile.unknown.stream.StreamSupportFragment;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChannelsFragment extends StreamSupportFragment implements ChannelsContract.View {

  public static final String TAG = "CHANNELS_FRAGMENT";
  /**
   * Saves mFirstCreating across recreation, so the presenter knows whether the list has already
   * been filled once.
   */
  private static final String KEY_IS_FIRST_FILL_OF_ADAPTER = "KEY_IS_FIRST_FILL_OF_ADAPTER";

  private ChannelsContract.Presenter mChannelsPresenter;
  private ChannelsContract.Interactor mInteractor;

  private RecyclerView mChannelsRecyclerView;
  private View mChannelsNotFoundView;
  private ChannelsAdapter mAdapter;
  private SwipeRefreshLayout swipeLayout;

  /**
   * True until the first showChannels call; it is handed to the presenter through its
   * dependencies.
   */
  private boolean mFirstCreating;
  private OnChannelClickListener mOnChannelClickListener;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_channels, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    if (null == savedInstanceState) {
      mFirstCreating = true;
    } else {
      mFirstCreating = savedInstanceState.getBoolean(KEY_IS_FIRST_FILL_OF_ADAPTER);
    }

    InnerApi feature = FeatureUtils.getFeature(requireContext(), InnerApi.class);

    // The interactor depends only on playback; the repositories come from the fragment's base
    // class.
    if (isInPlayback()) {
      mInteractor = new PlaybackChannelsInteractor(
          feature.getRepository(),
          feature.getRxSchedulers(),
          getChannelRepository(),
          getShowRoomRepository(),
          this
      );
    } else {
      mInteractor = new CommonChannelsInteractor(
          feature.getRepository(),
          feature.getRxSchedulers(),
          getChannelRepository(),
          getShowRoomRepository(),
          this
      );
    }
    ChannelsPresenterDependencies dependencies = new ChannelsPresenterDependencies.Builder()
        .view(this)
        .interactor(mInteractor)
        .savedInstanceState(savedInstanceState)
        .playSupportProvider(this)
        .streamFlowBehavior(this)
        .firstCreating(mFirstCreating)
        .build();

    // Playback is checked first, so a wide layout in playback still gets the playback presenter.
    if (isInPlayback()) {
      mChannelsPresenter = new PlaybackChannelsPresenter(dependencies);
      mOnChannelClickListener = new LegacyChannelClickListener();
    } else if (isWideWorkFlow()) {
      mChannelsPresenter = new WideChannelsPresenter(dependencies);
      mOnChannelClickListener = new LegacyChannelClickListener();
    } else {
      mChannelsPresenter = new ClassicChannelsPresenter(dependencies);
      mOnChannelClickListener = new MobileChannelClickListener();
    }

    mChannelsNotFoundView = view.findViewById(R.id.channels_not_found);
    mChannelsNotFoundView.setVisibility(View.GONE);

    swipeLayout = view.findViewById(R.id.swipe_container_channels);
    // Pull-to-refresh is delegated to the presenter, which is expected to toggle progress through
    // showProgress and hideProgress.
    swipeLayout.setOnRefreshListener(() -> mChannelsPresenter.refresh());
    swipeLayout.setColorSchemeResources(R.color.color_bg_dark);

    mChannelsRecyclerView = view.findViewById(R.id.channels_recycler_view);
    mAdapter = new ChannelsAdapter(
        requireContext(),
        mChannelsRecyclerView,
        mOnChannelClickListener,
        getSettingsReader().getApiServerAddress(),
        null
    );
    ((SimpleItemAnimator) mChannelsRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    mChannelsRecyclerView.setAdapter(mAdapter);
    // Moving focus up from the list goes to the search input in the action bar.
    mChannelsRecyclerView.setNextFocusUpId(R.id.search_input);
  }

  @Override
  public void onStart() {
    super.onStart();
    mChannelsPresenter.begin();


    // Reacts only to later values that turn search mode off. In the wide or playback layout it
    // re-selects the adapter's selected row and reloads the days, or clears the EPG when the list
    // is empty.
    addTask(
        getShowRoomRepository().isSearchMode()
            .skip(1L)
            .filter(Boolean.FALSE::equals)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                b -> {
                  if (isWideWorkFlow() || isInPlayback()) {
                    if (mAdapter.getItemCount() > 0) {
                      int selectedIndex = mAdapter.getSelectedPosition();

                      // -1 means the adapter has no selected row.
                      if (-1 != selectedIndex) {
                        Channel selectedChannel = mAdapter.getItem(selectedIndex);
                        if (null != selectedChannel) {
                          selectChannel(selectedChannel);
                        }
                      }
                      getShowRoomRepository().obtainDays(WorkflowDestination.COMMON);
                    } else {
                      getShowRoomRepository().clearEpg(WorkflowDestination.COMMON);
                    }
                  }
                },
                RxUtils.IGNORE
            )
    );

    // Update requests are debounced by 500 ms and ignored during playback. The adapter is rebuilt
    // with the same items to redraw every row; for example, a selected position of 4 is restored
    // to 4.
    addTask(
        getShowRoomRepository().needUpdate()
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .filter(o -> !isInPlayback())
            .map(o -> mAdapter.getSelectedPosition())
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                position -> {
                  Channel selected = mAdapter.getItem(position);
                  List<Channel> items = mAdapter.getItems();
                  // recreate the adapter to redraw all items
                  mAdapter = new ChannelsAdapter(
                      requireContext(),
                      mChannelsRecyclerView,
                      mOnChannelClickListener,
                      getSettingsReader().getApiServerAddress(),
                      null
                  );
                  mChannelsRecyclerView.setAdapter(mAdapter);
                  mAdapter.setItems(items);
                  mAdapter.notifyDataSetChanged();
                  // After the rebuild the previously selected row is selected again, or the first
                  // row if none was.
                  mAdapter.setSelection(null != selected ? position : 0, true);

                  // Days are reloaded only in the wide workflow and only when a row was selected
                  // before the rebuild.
                  if (null != selected && isWideWorkFlow()) {
                    getShowRoomRepository().obtainDays(WorkflowDestination.COMMON);
                  }
                },
                RxUtils.IGNORE
            )
    );
  }

  @Override
  public void onStop() {
    super.onStop();
    // Passes true when the activity is finishing or this fragment is being removed, so the
    // presenter can release more than on a plain stop.
    mChannelsPresenter.end(requireActivity().isFinishing() || isRemoving());
  }


  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean(KEY_IS_FIRST_FILL_OF_ADAPTER, mFirstCreating);
  }

  @Override
  public void showChannels(final List<Channel> items) {
    // Throws IllegalStateException if the presenter delivers channels after the fragment was
    // detached.
    protectAgainstMistakes();

    mAdapter.setItems(items);
    mAdapter.notifyDataSetChanged();

    mChannelsNotFoundView.setVisibility(View.GONE);
    // After the first successful fill the flag stays false and is saved in onSaveInstanceState.
    mFirstCreating = false;
  }

  @Override
  public void showNoChannels() {
    // The empty list plus the not-found view stand for the no-channels state.
    mAdapter.setItems(Collections.emptyList());
    mAdapter.notifyDataSetChanged();

    mChannelsNotFoundView.setVisibility(View.VISIBLE);
  }

  @Override
  public void selectChannel(int id) {
    int index = -1;
    for (int i = 0; i < mAdapter.getItemCount(); i++) {
      int channelId = mAdapter.getItem(i).getId();
      if (channelId == id) {
        index = i;
        break;
      }
    }

    if (index > -1) {
      selectChannel(index, true);
    }
  }

  @Override
  public void selectChannel(final int position, final boolean fromUser) {

    // Posting to the RecyclerView defers the selection until queued work such as a pending layout
    // after notifyDataSetChanged has run. Animation is used only for user-driven selections
    // outside stream support.
    mChannelsRecyclerView.post(() -> {
      boolean animate = fromUser && !isInStreamSupport();
      mAdapter.setSelection(position, animate);
      UI.scrollRecyclerView(mChannelsRecyclerView, position);
    });
  }

  @Override
  public void showProgress() {
    swipeLayout.setRefreshing(true);
  }

  @Override
  public void hideProgress() {
    swipeLayout.setRefreshing(false);
  }

  @Override
  public boolean needShowEPGEveryTime() {
    return getPreferences().getShowEPGEveryTime();
  }

  /**
   * Selects the stream flow's current channel, and only while this fragment is added and visible.
   */
  public void trySelectChannel() {
    final Channel selectedChannel = getStreamFlow().getChannel();

    if (null != selectedChannel && isAdded() && isVisible()) {
      selectChannel(selectedChannel.getId());
    }
  }

  private void protectAgainstMistakes() {
    if (!isAdded()) {
      throw new IllegalStateException("Fragment not attached to activity");
    }
  }

  /**
   * Used in playback and the wide workflow: it marks the row and leaves the rest of the click to
   * the presenter.
   */
  private class LegacyChannelClickListener implements OnChannelClickListener {

    @Override
    public void onClick(Channel item, int position, boolean fromUser) {
      mAdapter.setSelection(position, true);
      mChannelsPresenter.onItemClick(item, fromUser);
    }

    @Override
    public void onToggleFavorite(Channel item) {
      mChannelsPresenter.onToggleFavorite(item);
    }
  }

  /**
   * Used in the classic workflow: it handles the click itself. It selects the channel, then either
   * opens the schedule screen when the show-EPG-every-time preference is on, or loads the days and
   * calls prepare().
   */
  private class MobileChannelClickListener implements OnChannelClickListener {

    @Override
    public void onClick(Channel item, int position, boolean fromUser) {
      mAdapter.setSelection(position, true);
      selectChannel(item);

      if (needShowEPGEveryTime()) {
        ScheduleActivity.startActivity(getBaseActivity(), getStreamFlow());
      } else {
        mInteractor.obtainDays();
        prepare();
      }
    }

    @Override
    public void onToggleFavorite(Channel item) {
      mChannelsPresenter.onToggleFavorite(item);
    }
  }
}
