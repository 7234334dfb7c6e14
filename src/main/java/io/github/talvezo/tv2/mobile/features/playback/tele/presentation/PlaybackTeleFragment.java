/*
 * Runs the TV playback screen. It reads the channel, program, gate and PIN from the activity
 * intent, asks the activity-scoped PlaybackViewModel to load the stream, and reacts to its live
 * data by updating labels, publishing stream info to the repository and adding the player child
 * fragment once. The presenter, built and attached in resolveDependencies, calls back through the
 * PlaybackContract.View methods with programs, lengths, progress and channels. Remote keys reach
 * the bottom layout listener, the control-button listeners and the rewind listeners, and
 * mPlayerStateUI records which overlay is up. Several RxJava timers share fields and are disposed
 * in onPause.
 */
package io.github.talvezo.tv2.mobile.features.playback.tele.presentation;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.databinding.FragmentTelePlaybackBinding;
import io.github.talvezo.tv2.mobile.di.FeatureUtils;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;
import io.github.talvezo.tv2.mobile.domain.PlaybackRepository;
import io.github.talvezo.tv2.mobile.features.audio.tracks.presentation.AudioTrackFragment;
import io.github.talvezo.tv2.mobile.features.channel.details.tele.presentation.DetailsTeleActivity;
import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.OverlayNavigationTeleActivity;
import io.github.talvezo.tv2.mobile.features.playback.PlaybackContract;
import io.github.talvezo.tv2.mobile.features.playback.PlaybackPresenter;
import io.github.talvezo.tv2.mobile.features.playback.PlaybackViewModel;
import io.github.talvezo.tv2.mobile.features.playback.PlayerViewModel;
import io.github.talvezo.tv2.mobile.features.playback.support.ControlButtonTouchListener;
import io.github.talvezo.tv2.mobile.features.playback.tele.models.PlayerStateUI;
import io.github.talvezo.tv2.mobile.features.playback.vlc.VLCRxPlayerFragment;
import io.github.talvezo.tv2.mobile.features.search.tele.presentation.OverlaySearchActivity;
import io.github.talvezo.tv2.mobile.features.showroom.presentation.support.StreamTeleSupport;
import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.models.NavigationState;
import io.github.talvezo.tv2.mobile.models.Program;
import io.github.talvezo.tv2.mobile.models.StreamInfo;
import io.github.talvezo.tv2.mobile.models.TrackDescription;
import io.github.talvezo.tv2.mobile.reactive.RxUtils;
import io.github.talvezo.tv2.mobile.unknown.Action;
import io.github.talvezo.tv2.mobile.unknown.ExceptionWrapper;
import io.github.talvezo.tv2.mobile.unknown.OnBackPressed;
import io.github.talvezo.tv2.mobile.unknown.Preconditions;
import io.github.talvezo.tv2.mobile.unknown.StringUtils;
import io.github.talvezo.tv2.mobile.unknown.UI;
import io.github.talvezo.tv2.mobile.unknown.presentation.LegacyBaseFragment;
import io.github.talvezo.tv2.mobile.utils.AnimUtils;
import io.github.talvezo.tv2.mobile.utils.ApplicationUtils;
import io.github.talvezo.tv2.mobile.utils.Text;
import io.github.talvezo.tv2.mobile.utils.TextUtils;
import io.github.talvezo.tv2.mobile.widgets.DefaultBottomListener;
import io.github.talvezo.tv2.mobile.widgets.RewindView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class PlaybackTeleFragment extends LegacyBaseFragment implements PlaybackContract.View, OnBackPressed {

  /**
   * Tag for adding the player fragment and looking it up again, so an instance the fragment
   * manager already holds is reused.
   */
  private static final String FRAGMENT_TAG = "FRAGMENT_TAG";
  private static final String KEY_PLAYER_WAS_CREATED = "KEY_PLAYER_WAS_CREATED";
  private static final String KEY_UI_STATE = "KEY_UI_STATE";

  /**
   * Milliseconds before the overlay auto-hides; doPendingFastSeek uses 2/5 of it, 2000 ms.
   */
  private static final int FADE_OUT_OVERLAY = 5000; // 5 seconds
  /**
   * updateProgram subtracts 15 of these, 54000, from the program start before loading the EPG.
   */
  private static final int SECONDS_IN_HOUR = 3600;

  /**
   * Request code for DetailsTeleActivity; the navigation overlay uses the literal 25 instead.
   */
  private static final int DETAILS_REQUEST_CODE = 5;

  private FragmentTelePlaybackBinding mBinding;

  private PlaybackViewModel mPlaybackViewModel;
  private PlayerViewModel mPlayerViewModel;
  private PlaybackContract.Presenter mPresenter;
  private PlaybackRepository mPlaybackRepository;

  /**
   * "showroom" enables up/down channel switching and the navigation overlay, and "search" opens
   * the search overlay; any other value or null enables neither.
   */
  private String mGate;
  /**
   * Current channel; showFastChannel replaces it, and the stream observer replaces its program.
   */
  private Channel mChannel;

  private boolean mIsPlaylistAvailable;
  /**
   * Set by a left/right press and cleared only by the action of the hide that a debounced fast
   * seek schedules.
   */
  private boolean mIsActiveFastSeeking;
  /**
   * Saved in the instance state, so a recreated fragment does not add the player fragment a second
   * time.
   */
  private boolean mPlayerWasCreated;
  /**
   * Target position for the next seek, written by the seek bars and by updateSeekingProgram.
   */
  private int mJump = 0;
  /**
   * Priority of the last message shown; the auto-hide resets it to 0.
   */
  private int mLastInfoPriority;
  /**
   * Starts true, so left/right do nothing until a length of at least 1 has been reported.
   */
  private boolean mLockFastSeek = true;

  /**
   * Group and channel ids; required in the intent and updated by the stream observer and by
   * navigation results.
   */
  private NavigationState mNavigationState;

  private PlayerStateUI mPlayerStateUI = PlayerStateUI.NONE;

  /**
   * Shared by the rewind view and the fast rewind bar, so both drive mJump and the presenter in
   * the same way.
   */
  private final HardwareChangeListener mHardwareListener = new HardwareChangeListener();
  private final ControlButtonsKeyListener mControlButtonsKeyListener =
      new ControlButtonsKeyListener();
  private final RewindViewKeyListener mRewindViewKeyListener = new RewindViewKeyListener();

  /**
   * Pending delayed hide of the overlay; hideOverlay replaces it and cancelHideOverlay disposes
   * it.
   */
  private Disposable mAutoHideOverlaySubscription;
  private Disposable mAutoHideInfoSubscription;
  private Disposable mFastSeekSubscription;
  private Disposable mHideFastChannelSubscription;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle state) {
    mBinding = FragmentTelePlaybackBinding.inflate(inflater, container, false);
    return mBinding.getRoot();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle state) {
    super.onViewCreated(view, state);
    // Both view models are scoped to the activity, so anything else in the same activity that uses
    // these providers gets the same instances.
    mPlaybackViewModel = new ViewModelProvider(requireActivity(), PlaybackViewModel.getFactory()).get(PlaybackViewModel.class);
    mPlayerViewModel = new ViewModelProvider(requireActivity(), PlayerViewModel.getFactory()).get(PlayerViewModel.class);
    mBinding.messageTextView.setVisibility(View.INVISIBLE);
    mBinding.pendingChannelView.setVisibility(View.GONE);
    setControlsListeners();
    mBinding.mediaController.getRewindView()
        .setOnFocusChangeListener(rewindFocusChangeListener);
    mBinding.mediaController.getRewindView()
        .setOnKeyListener(mRewindViewKeyListener);
    mBinding.mediaController.getRewindView()
        .setHardwareListener(mHardwareListener);
    initFastRewindView();
    // The overlay starts hidden; showOverlay fades it in.
    UI.gone(mBinding.foregroundLayout);
    initObservers();
    // Navigation state and channel are required extras; the program, gate and PIN may be absent.
    mNavigationState =
        Preconditions.checkNotNull(requireActivity().getIntent().getParcelableExtra("EXTRA_NAVIGATION_STATE"));
    mChannel =
        Preconditions.checkNotNull(requireActivity().getIntent().getParcelableExtra("EXTRA_PLAYBACK_CHANNEL"));

    Program program =
        requireActivity().getIntent().getParcelableExtra("EXTRA_PLAYBACK_PROGRAM");
    mGate = requireActivity().getIntent().getStringExtra("EXTRA_PLAYBACK_GATE");
    String pin = requireActivity().getIntent().getStringExtra("EXTRA_PLAYBACK_PIN");

    // The stream is requested after the observers are registered, and the channel list is
    // requested for the group in the navigation state.
    mPlaybackViewModel.loadStream(mChannel, program, pin);
    mPresenter.obtainChannels(mNavigationState.getGroupId());
  }

  @Override
  public void onViewStateRestored(@Nullable Bundle state) {
    super.onViewStateRestored(state);
    // A null bundle keeps the field defaults: player not created and state NONE.
    if (null != state) {
      mPlayerWasCreated = state.getBoolean(KEY_PLAYER_WAS_CREATED, false);
      mPlayerStateUI = (PlayerStateUI) state.getSerializable(KEY_UI_STATE);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    mPresenter.subscribe();
    // A fast seek interrupted by a pause is scheduled again, so its seek and hide still happen.
    if (mIsActiveFastSeeking) {
      doPendingFastSeek();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // The flag tells the presenter whether the fragment is going away for good rather than only
    // pausing.
    mPresenter.unsubscribe(isRemoving() || requireActivity().isFinishing());
    hidePlayerInfo();
    // The zero-delay hide is delivered on a later main-thread pass, and its subscription is
    // disposed below, so the BOTTOM state is undone by hand at the end of this method.
    hideOverlay(0, true, null);
    hideFastChannel();
    if (null != mFastSeekSubscription) {
      mFastSeekSubscription.dispose();
    }
    if (null != mHideFastChannelSubscription) {
      mHideFastChannelSubscription.dispose();
    }
    mBinding.messageTextView.setVisibility(View.INVISIBLE);
    if (null != mAutoHideInfoSubscription) {
      mAutoHideInfoSubscription.dispose();
    }
    if (null != mAutoHideOverlaySubscription) {
      mAutoHideOverlaySubscription.dispose();
    }
    // Mirrors the body of hideOverlay, so the screen resumes with no overlay and with the bottom
    // layout taking keys.
    if (PlayerStateUI.BOTTOM == mPlayerStateUI) {
      mBinding.telePlaybackRootView
          .setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
      mBinding.foregroundLayout.setVisibility(View.GONE);
      mBinding.bottomLayout.activate();
      mBinding.bottomLayout.lockFocus();
      mPlayerStateUI = PlayerStateUI.NONE;
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle state) {
    super.onSaveInstanceState(state);
    state.putBoolean(KEY_PLAYER_WAS_CREATED, mPlayerWasCreated);
    state.putSerializable(KEY_UI_STATE, mPlayerStateUI);
  }

  @Override
  public void onStop() {
    super.onStop();
    // The URL interactor is cleared only when the activity finishes or this fragment is removed,
    // not on a plain stop.
    if (requireActivity().isFinishing() || isRemoving()) {
      getUrlInteractor().clear();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    mBinding = null;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The details screen returns stream info with a PIN; the stream is reloaded for mChannel,
    // which may be a channel picked by showFastChannel.
    if (DETAILS_REQUEST_CODE == requestCode && null != data) {
      StreamInfo streamInfo = data.getParcelableExtra("RESULT_STREAM_INFO");
      Program program = data.getParcelableExtra("RESULT_PROGRAM");
      if (null != streamInfo) {
        mPlaybackViewModel.loadStream(mChannel, program, streamInfo.getPin());
      }
    } else if (25 == requestCode && null != data) {
      mNavigationState =
          Preconditions.checkNotNull(data.getParcelableExtra("RESULT_NAVIGATION_STATE"));
      mPresenter.obtainChannels(mNavigationState.getGroupId());
      Intent result = new Intent();
      result.putExtra("RESULT_NAVIGATION_STATE", mNavigationState);
      requireActivity().setResult(25, result);
    }
  }

  @Override
  public void updateProgram(final Program current) {
    // A null program gives an empty title, which keeps the label invisible.
    String title = null != current ? current.getName() : "";
    mBinding.programNameTextView.setText(title);
    mBinding.programNameTextView.setVisibility(
        !title.isEmpty() && !mIsActiveFastSeeking ? View.VISIBLE : View.INVISIBLE);
    if (null != current) {
      // Loads the EPG from 54000 before the program start, for example start 100000 gives 46000.
      mPlaybackViewModel.loadEpg(mChannel.getId(),
          current.getStart() - SECONDS_IN_HOUR * 15);
    }
  }

  @Override
  public void onLengthChanged(String title, int from, int to) {
    mBinding.mediaController.setLength(title, from, to);
    // A span under 1 locks fast seeking; for example from 100 to 100 gives 0 and locks, while 0 to
    // 3600 unlocks.
    mLockFastSeek = to - from < 1;
    mBinding.fastProgramLengthTextView.setText(ApplicationUtils.formatTime(requireContext(), title, to));
    mBinding.fastProgramCurrentTimeTextView
        .setText(ApplicationUtils.formatTime(requireContext(), title, from));
    // The fast bar runs from 0 to the span, so positions on it are offsets from the start.
    mBinding.fastRewindView.setMax(to - from);
  }

  @Override
  public void updateSeekingProgram(String title, String info, int position, int end, int progress) {
    mBinding.programNameTextView.setText(title);
    // The fast bar takes the new program's length too, and a fast step over the edge seeks as a
    // step inside the bar does.
    onLengthChanged(info, position, end);
    // Both bars and mJump take the new position, and the buffered mark is cleared.
    mBinding.mediaController.getRewindView().setProgress(progress);
    mBinding.mediaController.getRewindView().setSecondaryProgress(0);
    mBinding.fastRewindView.setProgress(progress);
    mJump = progress;
    if (mIsActiveFastSeeking) {
      doPendingFastSeek();
    }
  }

  @Override
  public void updateProgress(Integer integer, boolean isSeeking) {
    // While the user drags, the controller keeps the user's position instead of following
    // playback.
    if (!isSeeking) {
      mBinding.mediaController.setProgress(integer);
    }
    // The fast bar's secondary mark always tracks playback, and its thumb follows it only outside
    // fast seeking, so the chosen target stays put.
    mBinding.fastRewindView.setSecondaryProgress(integer);
    if (!mIsActiveFastSeeking) {
      mBinding.fastRewindView.setProgress(integer);
    }
  }

  @Override
  public void onError(Throwable throwable) {
    // The first handler shows the message for the error code at priority 1, above the priority-0
    // status messages; the second shows the error text as a toast.
    ExceptionWrapper.wrap(throwable,
        (error) -> showPlayerInfo(UI.errorMessage(requireContext(), error.getCode()), 1),
        (error) -> showToast(StringUtils.nonNull(error.getMessage())));
  }

  @Override
  public void playChannel(Channel channel) {
    // Restarts the 5-second timer that hides the pending-channel banner.
    doPendingHideFastChannel();
    Set<String> options =
        StreamTeleSupport.obtainSupportOptions(channel, null, this.getSettingsReader(), true, false);
    // Non-empty support options send the user to the details screen first; otherwise the stream
    // loads directly, with the stored PIN only for protected channels.
    if (!options.isEmpty()) {
      startActivityForResult(
          DetailsTeleActivity.newIntent(requireContext(), channel, null, options, null),
          DETAILS_REQUEST_CODE);
    } else {
      mPlaybackViewModel.loadStream(channel, null,
          channel.isProtected() ? getSettingsReader().getPin() : null);
    }
  }

  @Override
  public void showFastChannel(Channel channel, int timeOffset) {
    if (mBinding.pendingChannelView.getVisibility() != View.VISIBLE) {
      mBinding.pendingChannelView.setVisibility(View.VISIBLE);
    }
    mBinding.pendingChannelView.setChannelName(channel.getName());
    mBinding.pendingChannelView.setProgress(timeOffset);
    // Later stream loads and detail results use this channel.
    mChannel = channel;
  }

  @Override
  public void onMessageChanged(String message) {
    showPlayerInfo(message, 0);
  }

  @Override
  public void onPlaylistAvailableChanged(boolean available) {
    mIsPlaylistAvailable = available;
  }

  @Override
  public boolean onBackPressed() {
    boolean isHandled = true;
    // In BOTTOM the overlay is hidden at once and false is returned; in AUDIO_TRACKS the state
    // goes back to NONE and true is returned; in any other state true is returned.
    if (PlayerStateUI.BOTTOM.equals(mPlayerStateUI)) {
      isHandled = false;
      hideOverlay(0, true, null);
    } else if (PlayerStateUI.AUDIO_TRACKS.equals(mPlayerStateUI)) {
      mPlayerStateUI = PlayerStateUI.NONE;
    }
    return isHandled;
  }

  @Override
  protected void resolveDependencies(Context context) {
    super.resolveDependencies(context);
    InnerApi api = FeatureUtils.getFeature(context, InnerApi.class);
    mPlaybackRepository = api.getPlaybackRepository();
    // The presenter is created and attached here and is used in onViewCreated, so this must run
    // first.
    mPresenter = new PlaybackPresenter(mPlaybackRepository, getUrlInteractor(),
        getChannelRepository(), api.getInteractor(), api.getRxSchedulers(), api.getPlaybackInteractor());
    mPresenter.onAttachView(this);
  }

  private void initObservers() {

    mPlaybackViewModel.getErrorData()
        .observe(getViewLifecycleOwner(), this::onError);

    // A wrong PIN reopens the details screen, with the custom PIN label resolved only when one is
    // given.
    mPlaybackViewModel.getWrongPinLiveData()
        .observe(getViewLifecycleOwner(), (d) -> startActivityForResult(
            DetailsTeleActivity.newIntent(requireContext(), d.getChannel(), d.getProgram(),
                d.getOptions(), d.getPinCustomLabel() != null ?
                    getString(d.getPinCustomLabel()) : null), DETAILS_REQUEST_CODE));

    mPlaybackViewModel.getProgressData()
        .observe(getViewLifecycleOwner(), (v) -> {});

    // Each stream result rebuilds the channel's program, publishes the stream info to the
    // repository and points the navigation state at the current channel.
    mPlaybackViewModel.getStreamData()
        .observe(getViewLifecycleOwner(), (s) -> {
          mChannel.setProgram(new Program(s.getProgramName(), null, s.getStart(), s.getEnd(), s
              .getType()));
          StreamInfo streamInfo = new StreamInfo(mChannel);
          streamInfo.setRealLive(s.isLive());
          streamInfo.setStreamType(s.getType());
          streamInfo.setVideoLocation(s.getUrl());
          mPlaybackRepository.setStreamInfo(streamInfo);
          mNavigationState = mNavigationState.copy(mNavigationState.getGroupId(), mChannel.getId());
        });

    mPlaybackViewModel.getSeekingProgramsData()
        .observe(getViewLifecycleOwner(), (p) -> mPresenter.initSeekingPrograms(p));

    mPlaybackViewModel.getChannelData()
        .observe(getViewLifecycleOwner(), (ch) -> {
          // A program length under 1 locks fast seeking.
          mLockFastSeek = ch.obtainProgramLength() < 1;
          // For program type 2 the time bar keeps its visibility; for other types it is shown only
          // when the channel has records.
          if (ch.obtainProgramType() != 2) {
            mBinding.mediaController.getTimeBar()
                .setVisibility(ch.getRecords() > 0 ? View.VISIBLE : View.GONE);
          }
          mBinding.channelNameTextView.setText(ch.getName());
          // The first channel result creates the player; later ones do not.
          createPlayerIfNeed();
          // With no overlay up, the bottom layout takes key handling.
          if (PlayerStateUI.NONE.equals(mPlayerStateUI)) {
            mBinding.bottomLayout.activate();
            mBinding.bottomLayout.lockFocus();
          }
        });

    mPlayerViewModel.isTracksEnabledLiveData()
        .observe(getViewLifecycleOwner(),
            (e) -> mBinding.mediaController.getButtonAudioView().setEnabled(e));
    mPlayerViewModel.isPlayLiveData()
        .observe(getViewLifecycleOwner(),
            (e) -> mBinding.mediaController.setPlayPauseState(e));

    mPlayerViewModel.getMessageLiveData().observe(getViewLifecycleOwner(), (e) -> showPlayerInfo(e, 0));
  }

  private void showOverlay(boolean showProgram, boolean isFastSeek) {
    // Unlocks the bottom layout and marks the overlay as shown.
    mBinding.bottomLayout.unlockFocus();
    mPlayerStateUI = PlayerStateUI.BOTTOM;
    // Fast seeking shows only the fast rewind layout; otherwise the channel info, program name,
    // footer and controller are shown and the fast layout is hidden.
    mBinding.channelInfoLayout.setVisibility(isFastSeek ? View.INVISIBLE : View.VISIBLE);
    mBinding.programNameTextView.setVisibility(isFastSeek ? View.INVISIBLE : View.VISIBLE);
    mBinding.footerLayout.setVisibility(isFastSeek ? View.INVISIBLE : View.VISIBLE);
    mBinding.mediaController.setVisibility(isFastSeek ? View.INVISIBLE : View.VISIBLE);
    mBinding.fastRewindLayout.setVisibility(!isFastSeek ? View.INVISIBLE : View.VISIBLE);
    if (showProgram && !isFastSeek) {
      mBinding.mediaController.getButtonPlayView().requestFocus();
    }
    AnimUtils.fadeIn(mBinding.foregroundLayout);
    // A pending message hide is cancelled and the message hidden, so it does not sit over the
    // overlay.
    if (null != mAutoHideInfoSubscription) {
      mAutoHideInfoSubscription.dispose();
      mBinding.messageTextView.setVisibility(View.INVISIBLE);
    }
  }

  private void showPlayerInfo(String message, int priority) {
    // The message shows only at a priority no lower than the last one, but the stored priority is
    // updated either way. For example, an error at 1 is shown, a status at 0 is then ignored but
    // lowers the stored priority to 0, and the next status at 0 is shown.
    if (priority >= mLastInfoPriority) {
      mBinding.messageTextView.setVisibility(View.VISIBLE);
      mBinding.messageTextView.setText(message);
    }
    mLastInfoPriority = priority;
    // Every call, shown or not, restarts the 1-second hide timer.
    hidePlayerInfo();
  }

  private void showPlayerInfo(Text message, int priority) {
    if (priority >= mLastInfoPriority) {
      mBinding.messageTextView.setVisibility(View.VISIBLE);
      TextUtils.setText(mBinding.messageTextView, message);
    }
    mLastInfoPriority = priority;
    hidePlayerInfo();
  }

  private void setControlsListeners() {
    mBinding.bottomLayout.
        setOnBottomListener(new DefaultBottomListener() {
          @Override
          public void onPressInside() {
            // Center opens the full overlay only when nothing is shown.
            if (PlayerStateUI.NONE.equals(mPlayerStateUI)) {
              showOverlay(true, false);
            }
          }

          @Override
          public void onPressUp() {
            // Up and down switch channels only with a playlist, the showroom gate and no overlay.
            if (mIsPlaylistAvailable && "showroom".equals(mGate) && PlayerStateUI.NONE
                .equals(mPlayerStateUI)) {
              mPresenter.playPreviousChannel();
            }
          }

          @Override
          public void onPressDown() {
            if (mIsPlaylistAvailable && "showroom".equals(mGate) && PlayerStateUI.NONE
                .equals(mPlayerStateUI)) {
              mPresenter.playNextChannel();
            }
          }

          @Override
          public void onPressLeft() {
            // A locked fast seek ignores the press; otherwise the fast bar takes focus and gets a
            // synthetic key down, so the first press already moves it.
            if (mLockFastSeek) {
              return;
            }
            mIsActiveFastSeeking = true;
            showOverlay(false, true);
            mBinding.fastRewindView.requestFocus();
            mBinding.fastRewindView.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
          }

          @Override
          public void onPressRight() {
            if (mLockFastSeek) {
              return;
            }
            mIsActiveFastSeeking = true;
            showOverlay(false, true);
            mBinding.fastRewindView.requestFocus();
            mBinding.fastRewindView.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
          }
        });

    // All three buttons share the click, focus and key listeners; play also has a touch listener
    // that toggles playback.
    mBinding.mediaController.getButtonAudioView()
        .setOnClickListener(clickListener);
    mBinding.mediaController.getButtonAudioView().setOnFocusChangeListener(focusChangeListener);
    mBinding.mediaController.getButtonAudioView()
        .setOnKeyListener(mControlButtonsKeyListener);
    mBinding.mediaController.getButtonPlayView()
        .setOnClickListener(clickListener);
    mBinding.mediaController.getButtonPlayView()
        .setOnTouchListener(
            new ControlButtonTouchListener(() -> mPlayerViewModel.onPlayPauseClick()));
    mBinding.mediaController.getButtonPlayView().setOnFocusChangeListener(focusChangeListener);
    mBinding.mediaController.getButtonPlayView()
        .setOnKeyListener(mControlButtonsKeyListener);
    mBinding.mediaController.getButtonScaleView()
        .setOnClickListener(clickListener);
    mBinding.mediaController.getButtonScaleView().setOnFocusChangeListener(focusChangeListener);
    mBinding.mediaController.getButtonScaleView()
        .setOnKeyListener(mControlButtonsKeyListener);
  }

  private void initFastRewindView() {
    // Casts the progress drawable to a LayerDrawable and tints its progress and secondaryProgress
    // layers; a different drawable type would fail the cast.
    LayerDrawable drawable = (LayerDrawable) mBinding.fastRewindView.getProgressDrawable();
    Drawable back = drawable.findDrawableByLayerId(android.R.id.progress);
    Drawable second = drawable.findDrawableByLayerId(android.R.id.secondaryProgress);
    back.setColorFilter(new PorterDuffColorFilter(
        ContextCompat.getColor(requireContext(), R.color.app_accent_50), PorterDuff.Mode.SRC_IN));
    second.setColorFilter(new PorterDuffColorFilter(
        ContextCompat.getColor(requireContext(), R.color.app_accent), PorterDuff.Mode.SRC_OVER));
    mBinding.fastRewindView.getThumbDrawable().setColorFilter(new PorterDuffColorFilter(
        ContextCompat.getColor(requireContext(), R.color.app_accent), PorterDuff.Mode.SRC_IN));
    // The fast bar reports changes through the same listener as the rewind view.
    mBinding.fastRewindView.setHardwareListener(mHardwareListener);
  }

  private void createPlayerIfNeed() {
    // The flag is set before the transaction and saved, so repeated channel results and recreation
    // do not add another player.
    if (!mPlayerWasCreated) {
      mPlayerWasCreated = true;
      VLCRxPlayerFragment fragment =
          (VLCRxPlayerFragment) getFragmentManager().findFragmentByTag(FRAGMENT_TAG);
      fragment = null != fragment ? fragment : new VLCRxPlayerFragment();
      // commitAllowingStateLoss lets the commit go through even after the state has been saved.
      getFragmentManager().beginTransaction().add(R.id.container, fragment, FRAGMENT_TAG)
          .commitAllowingStateLoss();
    }
  }

  private void hidePlayerInfo() {
    if (null != mAutoHideInfoSubscription && !mAutoHideInfoSubscription.isDisposed()) {
      mAutoHideInfoSubscription.dispose();
    }
    // Restarts a 1-second timer that fires only if the message is still visible; it then resets
    // the priority to 0 and fades the message out.
    mAutoHideInfoSubscription = Observable.timer(1, TimeUnit.SECONDS)
        .filter((tick) -> mBinding.messageTextView.getVisibility() == View.VISIBLE)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((tick) -> {
              mLastInfoPriority = 0;
              Animation anim =
                  AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_out);
              mBinding.messageTextView.startAnimation(anim);
              mBinding.messageTextView.setVisibility(View.INVISIBLE);
            }
        , RxUtils.IGNORE);
  }

  private void hideOverlay(int timer, final boolean force, final Action action) {
    cancelHideOverlay();
    // A positive timer waits that many milliseconds, and zero or less emits at once; either way
    // the body runs on the main thread.
    mAutoHideOverlaySubscription = (timer > 0 ? Observable.timer(timer, TimeUnit.MILLISECONDS)
        : Observable.just(0))
        .filter((k) -> !mBinding.mediaController.isSeeking() || force)
        .observeOn(AndroidSchedulers.mainThread()).subscribe((tick) -> {
          // AUDIO_TRACKS survives the hide, so back handling can still reset it.
          if (!PlayerStateUI.AUDIO_TRACKS.equals(mPlayerStateUI)) {
            mPlayerStateUI = PlayerStateUI.NONE;
          }
          mBinding.foregroundLayout.setVisibility(View.GONE);
          mBinding.telePlaybackRootView
              .setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
          // Restores key handling to the bottom layout, then runs the caller's action.
          mBinding.bottomLayout.lockFocus();
          mBinding.bottomLayout.activate();
          if (null != action) {
            action.event();
          }
        }, RxUtils.IGNORE);
  }

  private void cancelHideOverlay() {
    if (null != mAutoHideOverlaySubscription && !mAutoHideOverlaySubscription.isDisposed()) {
      mAutoHideOverlaySubscription.dispose();
    }
  }

  /**
   * Debounces seeking. Every progress change restarts a one-second timer, so the presenter
   * receives a single seek to mJump one second after the last change. The seek is skipped while
   * the controller length is 0 or no seek is in progress. A hide that an earlier seek scheduled is
   * cancelled, so it cannot end the fast seeking before this seek.
   */
  private void doPendingFastSeek() {
    cancelHideOverlay();
    if (null != mFastSeekSubscription) {
      mFastSeekSubscription.dispose();
    }
    mFastSeekSubscription = Observable.timer(1, TimeUnit.SECONDS)
        .filter((tick) -> mBinding.mediaController.getLength() > 0 &&
            (mBinding.mediaController.isSeeking() || mIsActiveFastSeeking))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((tick) -> {
          if (mIsActiveFastSeeking) {
            // The overlay hides 2000 ms after the seek, and only that hide clears the fast-seek
            // flag.
            hideOverlay(FADE_OUT_OVERLAY * 2 / 5, true, () -> mIsActiveFastSeeking = false);
          }
          mBinding.mediaController.setSeeking(false);
          // The seek goes to the last position written into mJump.
          mPresenter.seek(mJump);
        }, RxUtils.IGNORE);
  }

  private void doPendingHideFastChannel() {
    if (null != mHideFastChannelSubscription) {
      mHideFastChannelSubscription.dispose();
    }
    // Each call restarts the 5-second countdown, so the banner hides 5 seconds after the last
    // channel change.
    mHideFastChannelSubscription = Observable.timer(5, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((tick) -> hideFastChannel(), RxUtils.IGNORE);
  }

  private void hideFastChannel() {
    if (mBinding.pendingChannelView.getVisibility() != View.GONE) {
      mBinding.pendingChannelView.setVisibility(View.GONE);
    }
  }

  /**
   * Relays seek bar changes to the presenter and re-arms the debounced seek during fast seeking.
   */
  private class HardwareChangeListener implements RewindView.OnHardwareChangeListener {

    @Override
    public void onProgressChanged(int progress) {
      mJump = progress;
      mPresenter.onSeekChanged(mJump);
      if (mIsActiveFastSeeking) {
        doPendingFastSeek();
      }
    }

    @Override
    public boolean onProgressChange(int progress) {
      // The presenter decides whether a progress change is accepted.
      return mPresenter.isSeekingAllowed(progress);
    }

    @Override
    public boolean isPreviousProgramAvailable() {
      // Returns the presenter's boolean for whether a previous program is available.
      return mPresenter.getPreviousProgram();
    }

    @Override
    public boolean isNextProgramAvailable() {
      return mPresenter.getNextProgram();
    }
  }

  /**
   * Focus landing on a control button restarts the 5-second auto-hide.
   */
  private final View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
    @Override
    public void onFocusChange(View view, boolean b) {
      if (b) {
        hideOverlay(FADE_OUT_OVERLAY, false, null);
      }
    }
  };

  private final View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      // Every click restarts the 5-second auto-hide.
      hideOverlay(FADE_OUT_OVERLAY, false, null);
      switch (view.getId()) {
        case R.id.btnPlay:
          mPlayerViewModel.onPlayPauseClick();
          break;
        case R.id.btnAudioTrack:
          int audioTrackId = mPlayerViewModel.getAudioTrackId();
          List<TrackDescription> list = mPlayerViewModel.getAudioTracks();
          // With no audio tracks, a priority-1 message is shown; otherwise the state becomes
          // AUDIO_TRACKS, the overlay hides at once and its action unlocks the bottom layout
          // again, and the track list replaces the content on the back stack.
          if (list.size() == 0) {
            showPlayerInfo(getString(R.string.error_device_audio_tracks_not_found), 1);
          } else {
            mPlayerStateUI = PlayerStateUI.AUDIO_TRACKS;
            hideOverlay(0, false, () -> mBinding.bottomLayout.unlockFocus());

            getFragmentManager().beginTransaction()
                .replace(android.R.id.content,
                    AudioTrackFragment.newInstance(audioTrackId, list))
                .addToBackStack(null).commitAllowingStateLoss();
          }
          break;
        case R.id.btnScale:
          mPlayerViewModel.onScaleClick();
          break;
          default:
      }
    }
  };

  private class RewindViewKeyListener implements View.OnKeyListener {

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
      // Back is left to the default handling.
      if (KeyEvent.KEYCODE_BACK == keyEvent.getKeyCode()) {
        return false;
      }
      // Any other key while the bar is focused restarts the auto-hide.
      if (view.hasFocus()) {
        hideOverlay(FADE_OUT_OVERLAY, false, null);
      }
      if (KeyEvent.ACTION_UP == keyEvent.getAction()) {
        // Releasing down hands focus back to the play button, undoing the descendant block set
        // when the bar gained focus.
        if (KeyEvent.KEYCODE_DPAD_DOWN == keyEvent.getKeyCode()) {
          mBinding.telePlaybackRootView
              .setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
          mBinding.mediaController.getButtonPlayView().requestFocus();
          return true;
        } else if (KeyEvent.KEYCODE_DPAD_CENTER == keyEvent.getKeyCode()
            || KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()) {
          // Releasing center or enter seeks to mJump at once instead of waiting for a debounce.
          hidePlayerInfo();
          mPresenter.seek(mJump);
          return true;
        }
      }
      return false;
    }
  }

  private final View.OnFocusChangeListener rewindFocusChangeListener =
      new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
          hideOverlay(FADE_OUT_OVERLAY, false, null);
          // Gaining focus blocks descendant focus on the root and clamps the target below the
          // length; for example length 3600 and progress 3600 give 3599, and progress 120 stays
          // 120.
          if (b) {
            mBinding.telePlaybackRootView
                .setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            mJump = 0;
            final int length = mBinding.mediaController.getLength() - 1;
            final int progress = mBinding.mediaController.getProgress();
            mJump = progress <= length ? progress : length;
            // Seeking mode keeps non-forced hides from running.
            mBinding.mediaController.setSeeking(true);
          } else {
            // Losing focus ends seeking, and the presenter restores the program.
            mBinding.mediaController.setSeeking(false);
            mPresenter.restoreProgram();
          }
        }
      };

  private class ControlButtonsKeyListener implements View.OnKeyListener {

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
      // Down is consumed on both press and release; any other key is left to default handling.
      if (KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode()) {
        if (KeyEvent.ACTION_UP == event.getAction()) {
          if (PlayerStateUI.BOTTOM.equals(mPlayerStateUI)) {
            // On release with the overlay up, the overlay hides at once. Its action then opens the
            // navigation overlay for the showroom gate or search for the search gate. A hide
            // skipped while seeking does neither.
            hideOverlay(0, false, () -> {
              mBinding.bottomLayout.unlockFocus();
              if ("showroom".equals(mGate)) {
                Intent intent = OverlayNavigationTeleActivity.newIntent(requireContext(),
                    mNavigationState.getGroupId(), mNavigationState.getChannelId());
                startActivityForResult(intent, 25);
              } else if ("search".equals(mGate)) {
                OverlaySearchActivity.startActivity(requireContext());
              }
            });
          }
        }
        return true;
      }
      return false;
    }
  }

}
