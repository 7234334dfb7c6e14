/*
 * Runs full-screen playback of a channel stream and switches the overlay between blank, controls,
 * navigation and audio-track-selection states. Those states live in a parcelable
 * PlaybackViewState, and updateViewState applies them to the views. Touch, D-pad and seek-bar
 * listeners either change that state or call the presenter to seek or switch channels. Two view
 * models push channel details, play/pause state, track availability and messages through LiveData.
 * RxJava timers auto-hide the controls, fade the info text, commit a debounced fast seek and hide
 * the pending-channel banner, and each timer is disposed before it is replaced. onCreate relies on
 * resolveDependencies having already created mPresenter. The presenter subscribes in onResume and
 * unsubscribes in onPause.
 */
package io.github.talvezo.tv2.mobile.features.playback.mobile.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.core.utils.Format;
import io.github.talvezo.tv2.mobile.di.FeatureUtils;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;
import io.github.talvezo.tv2.mobile.domain.ChannelRepository;
import io.github.talvezo.tv2.mobile.domain.PlaybackRepository;
import io.github.talvezo.tv2.mobile.domain.UrlInteractor;
import io.github.talvezo.tv2.mobile.features.audio.tracks.presentation.AudioTrackFragment;
import io.github.talvezo.tv2.mobile.features.channels.presentation.ChannelsFragment;
import io.github.talvezo.tv2.mobile.features.playback.PlaybackContract;
import io.github.talvezo.tv2.mobile.features.playback.PlaybackPresenter;
import io.github.talvezo.tv2.mobile.features.playback.PlaybackViewModel;
import io.github.talvezo.tv2.mobile.features.playback.PlayerViewModel;
import io.github.talvezo.tv2.mobile.features.playback.mobile.presentation.support.MobilePlaybackNavigationListener;
import io.github.talvezo.tv2.mobile.features.playback.mobile.presentation.support.NavigationPagerAdapter;
import io.github.talvezo.tv2.mobile.features.playback.mobile.presentation.support.PlaybackViewState;
import io.github.talvezo.tv2.mobile.features.playback.mobile.presentation.support.PlayerMasterFocusSearchListener;
import io.github.talvezo.tv2.mobile.features.playback.support.ControlButtonTouchListener;
import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.models.Program;
import io.github.talvezo.tv2.mobile.models.StreamFlow;
import io.github.talvezo.tv2.mobile.models.StreamInfo;
import io.github.talvezo.tv2.mobile.models.TrackDescription;
import io.github.talvezo.tv2.mobile.reactive.RxUtils;
import io.github.talvezo.tv2.mobile.unknown.ExceptionWrapper;
import io.github.talvezo.tv2.mobile.unknown.StringUtils;
import io.github.talvezo.tv2.mobile.unknown.UI;
import io.github.talvezo.tv2.mobile.unknown.stream.StreamActivity;
import io.github.talvezo.tv2.mobile.utils.AnimUtils;
import io.github.talvezo.tv2.mobile.utils.PixelUtils;
import io.github.talvezo.tv2.mobile.utils.Text;
import io.github.talvezo.tv2.mobile.utils.TextUtils;
import io.github.talvezo.tv2.mobile.utils.VersionUtils;
import io.github.talvezo.tv2.mobile.widgets.BottomLayout;
import io.github.talvezo.tv2.mobile.widgets.DefaultBottomListener;
import io.github.talvezo.tv2.mobile.widgets.MasterLinearLayout;
import io.github.talvezo.tv2.mobile.widgets.MediaController;
import io.github.talvezo.tv2.mobile.widgets.PendingChannelView;
import io.github.talvezo.tv2.mobile.widgets.RewindView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlaybackActivity
    extends StreamActivity
    implements PlaybackContract.View, View.OnSystemUiVisibilityChangeListener,
    MobilePlaybackNavigationListener {

  private PlaybackViewModel mPlaybackViewModel;
  private PlayerViewModel mPlayerViewModel;
  /**
   * Pending 5-second timer that blanks the overlay. runAutoHideControls restarts it and
   * cancelHideControls disposes it.
   */
  private Disposable mAutoHideControlsSubscription;
  /**
   * Pending 1-second timer that fades out mPlayerInfo. hidePlayerInfo restarts it, and entering
   * the controls state disposes it.
   */
  private Disposable mAutoHideInfoSubscription;
  /**
   * Current overlay state. It is written to the saved-instance bundle and restored from it, so
   * mode and lock survive recreation.
   */
  private PlaybackViewState mViewState;
  private PlaybackRepository mPlaybackRepository;
  /**
   * Program shown in the toolbar subtitle, set by updateProgram. While it is null, the seek bar
   * listener ignores progress changes.
   */
  private Program mProgram;
  /**
   * Debounce timer that commits mJump as a seek 500 ms after the last left or right press.
   */
  private Disposable mFastSeekSubscription;
  /**
   * Timer that hides mPendingChannelView 5 seconds after the last playChannel call.
   */
  private Disposable mHideFastChannelSubscription;
  private PlaybackContract.Presenter mPresenter;
  /**
   * Set by onPlaylistAvailableChanged. Bottom-layout up and down presses switch channels only
   * while it is true.
   */
  private boolean mIsPlaylistAvailable;
  private UrlInteractor mUrlInteractor;

  /**
   * Views bound in initViews. mFooterLayout and mNavigationViewPager may be null when the layout
   * lacks them, and several methods branch on that.
   */
  PendingChannelView mPendingChannelView;
  TextView mPlayerInfo;
  MediaController mMediaController;
  BottomLayout mBottomLayout;
  RelativeLayout mRootView;
  MasterLinearLayout mMasterLinearLayout;
  View mFooterLayout;
  View mForeground;
  Toolbar mToolbar;
  ViewPager mNavigationViewPager;
  /**
   * Blocks left and right fast seek until channel data reports a program length of at least 1.
   */
  private boolean mLockFastSeek = true;
  /**
   * Pending seek target in seek-bar units. It is filled while dragging, focusing or stepping the
   * bar, and then passed to mPresenter.seek.
   */
  private int mJump = 0;
  /**
   * Forwards rewind-view hardware stepping to the presenter. Both program-availability checks
   * return false, so the view gets no next or previous program.
   */
  private final RewindView.OnHardwareChangeListener mHardwareListener =
      new RewindView.OnHardwareChangeListener() {
        @Override
        public void onProgressChanged(int progress) {
          mPresenter.onSeekChanged(progress);
        }

        @Override
        public boolean onProgressChange(int jump) {
          // The presenter decides whether a jump of this size may be applied.
          return mPresenter.isSeekingAllowed(jump);
        }

        @Override
        public boolean isNextProgramAvailable() {
          return false;
        }

        @Override
        public boolean isPreviousProgramAvailable() {
          return false;
        }
      };

  private final SeekBar.OnSeekBarChangeListener mOnControlBarListener =
      new SeekBar.OnSeekBarChangeListener() {

        public void onStartTrackingTouch(SeekBar seekBar) {
          // A new drag starts with no pending jump.
          mJump = 0;
          mMediaController.setSeeking(true);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
          mMediaController.setSeeking(false);
          hidePlayerInfo();
          if (mMediaController.getLength() > 0
              || mMediaController.isSeeking()) {
            mPresenter.seek(seekBar.getProgress());
          }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar,
            int progress, boolean fromUser) {
          // Only user drags, or changes made while the controller is seeking, are handled, and
          // only once a program is known.
          if ((fromUser || mMediaController.isSeeking()) && mProgram != null) {
            // In live playback the bar cannot pass the present. If program start plus progress
            // reaches Format.time(), the bar is set back to the time elapsed since the start.
            // Example: start 1000, now 1600, drag to 700 gives 1700 >= 1600, so the bar is set to
            // 600.
            if (mPlaybackRepository.isLive()
                && mProgram.getStart() + progress
                >= Format.time()) {
              mMediaController.getRewindView()
                  .setProgress(
                      Format.time() - mProgram.getStart());
            } else {
              if (mMediaController.isSeeking()) {
                // Clamps to 0..length-1 before recording the jump and asking the presenter to
                // preview it. Example: length 3600 turns progress 3700 into 3599 and -5 into 0.
                int max = mMediaController.getLength() - 1;
                if (progress > max) {
                  progress = max;
                }
                if (progress < 0) {
                  progress = 0;
                }
                mJump = progress;
                mPresenter.onSeekChanged(mJump);
              }
            }
          }
        }
      };
  /**
   * The toolbar arrow goes through onBackPressed, so view-state unwinding applies instead of
   * finishing outright.
   */
  private final View.OnClickListener navListener =
      v -> onBackPressed();
  /**
   * Key listener for the play, audio and scale buttons. D-pad down opens navigation on key
   * release. Both the down and up events are consumed, so the default focus move never happens.
   */
  private final View.OnKeyListener ctrlKeyListener =
      (v, keyCode, event) -> {
        if (KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode()) {
          if (KeyEvent.ACTION_UP == event.getAction()) {
            mViewState.showNavigation();
            updateViewState();
          }
          return true;
        }
        return false;
      };
  /**
   * Gaining focus restarts the auto-hide timer. Losing focus on the control bar ends seeking and
   * restarts the timer, so the overlay is not hidden while a seek is pending.
   */
  private final View.OnFocusChangeListener focusChangeListener =
      new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          if (hasFocus) {
            runAutoHideControls();
            if (R.id.control_bar == v.getId()) {
              // While the bar has focus, the root stops descendants from taking focus. This keeps
              // D-pad input on the bar until controlKeyListener restores FOCUS_BEFORE_DESCENDANTS
              // on D-pad down.
              mRootView.setDescendantFocusability(
                  ViewGroup.FOCUS_BLOCK_DESCENDANTS);
              mJump = 0;
              int max =
                  mMediaController.getLength() - 1;
              // Seeds the pending jump from the current progress, capped only at length-1.
              // Example: length 100 and progress 120 give mJump 99.
              int progress = mMediaController.getProgress();
              if (progress > max) {
                progress = max;
              }
              mJump = progress;
              mMediaController.setSeeking(true);
            }
          } else {
            if (R.id.control_bar == v.getId()) {
              mMediaController.setSeeking(false);
              runAutoHideControls();
            }
          }
        }
      };
  /**
   * Every click restarts auto-hide. The audio button with no tracks shows an error in the info
   * text instead of opening a picker.
   */
  private final View.OnClickListener clickListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          runAutoHideControls();
          if (v.getId() == R.id.btnAudioTrack) {
            int audioTrackId = mPlayerViewModel.getAudioTrackId();
            List<TrackDescription> audioTracks = mPlayerViewModel.getAudioTracks();
            if (audioTracks.size() == 0) {
              showPlayerInfo(getString(R.string.error_device_audio_tracks_not_found));
            } else {
              // Blanks the overlay first so the controls are hidden. The state then becomes
              // audio-track selection, for which updateViewState changes nothing, while the
              // fragment covers the content.
              mViewState.showBlank();
              updateViewState();
              mViewState.showAudioTrackSelection();
              // The fragment is added to the back stack, so Back pops it. commitAllowingStateLoss
              // does not throw if state was already saved, but the transaction can then be lost.
              getSupportFragmentManager()
                  .beginTransaction()
                  .replace(android.R.id.content,
                      AudioTrackFragment.newInstance(audioTrackId, audioTracks))
                  .addToBackStack(null)
                  .commitAllowingStateLoss();
            }
          } else if (v.getId() == R.id.btnPlay) {
            mPlayerViewModel.onPlayPauseClick();
          } else if (v.getId() == R.id.btnScale) {
            mPlayerViewModel.onScaleClick();
          }
        }
      };
  /**
   * Key listener for the rewind view. Other keys return false so the view handles its own left and
   * right stepping.
   */
  private final View.OnKeyListener controlKeyListener =
      new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
          if (v.hasFocus()) {
            runAutoHideControls();
          }
          if (KeyEvent.ACTION_UP == event.getAction()) {
            if (KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode()) {
              // Restores focusability that focusChangeListener blocked, then moves focus down to
              // the play button.
              mRootView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
              mMediaController.getButtonPlayView().requestFocus();
              return true;
            } else if (KeyEvent.KEYCODE_DPAD_CENTER == event.getKeyCode()
                || KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
              // Center or Enter commits mJump only when the stream has a length and seeking is
              // active.
              hidePlayerInfo();
              if (mMediaController.getLength() > 0
                  && mMediaController.isSeeking()) {
                mPresenter.seek(mJump);
              }
              return true;
            }
          }
          return false;
        }
      };

  /**
   * Launches this screen with the stream flow, a preferred day stored as a long, and stream info
   * as intent extras.
   */
  public static void startActivity(Context context, StreamFlow streamFlow, long day,
                                   StreamInfo streamInfo) {
    Intent intent = new Intent(context, PlaybackActivity.class);
    intent.putExtra("KEY_STREAM_FLOW", streamFlow);
    intent.putExtra("KEY_PREFERRED_DAY", day);
    intent.putExtra("EXTRA_STREAM_INFO", streamInfo);
    context.startActivity(intent);
  }

  @Override
  protected int getContentViewId() {
    return R.layout.activity_video_player;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The view models must exist before initObservers subscribes to their LiveData.
    mPlaybackViewModel = new ViewModelProvider(this, PlaybackViewModel.getFactory())
        .get(PlaybackViewModel.class);
    mPlayerViewModel = new ViewModelProvider(this, PlayerViewModel.getFactory())
        .get(PlayerViewModel.class);

    // initViews must run before any code below touches a view field.
    initViews();
    initObservers();

    // The decor touch listener returns false, so touches are never consumed there.
    getWindow().getDecorView().setOnTouchListener((v, event) -> false);
    mPendingChannelView.setVisibility(View.GONE);
    // Children of the navigation container get focus before the container itself.
    mMasterLinearLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    mToolbar.inflateMenu(R.menu.menu_playback);
    mToolbar.setOnMenuItemClickListener(item -> {
      if (R.id.menu_action_show_epg == item.getItemId()) {
        mViewState.showNavigation();
        updateViewState();
        return true;
      }
      // Unlocking returns the overlay to blank. The lock icon is refreshed either way.
      if (R.id.menu_action_lock_controls == item.getItemId()) {
        mViewState.toggleLockControls();
        if (!mViewState.isLockedControls()) {
          mViewState.showBlank();
          updateViewState();
        }
        updateLockControls();
        return true;
      }

      return false;
    });
    // The EPG menu item is shown only when there is no footer. When a footer exists, tapping it
    // opens navigation instead.
    mToolbar.getMenu().findItem(R.id.menu_action_show_epg).setVisible(mFooterLayout == null);
    mToolbar.setNavigationOnClickListener(navListener);

    // Starts disabled. The tracks-enabled LiveData enables it once tracks exist.
    mMediaController.getButtonAudioView().setEnabled(false);
    setControlsListeners();
    getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);
    // The toolbar height and top padding both grow by the status-bar height so it draws below the
    // bar. Example: toolbar 56 px and status bar 24 px give height 80 and top padding +24.
    int statusBarHeight = PixelUtils.getStatusBarHeight(this);
    int toolbarHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
    int paddingTop = mToolbar.getPaddingTop();
    int paddingRight = mToolbar.getPaddingRight();
    paddingTop += statusBarHeight;
    ViewGroup.LayoutParams layoutParams =
        new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            toolbarHeight + statusBarHeight);
    mToolbar.setLayoutParams(layoutParams);
    if (VersionUtils.isJellyBeanSoftNavigation()) {
      PixelUtils.NavigationBarPosition position =
          PixelUtils.getNavigationBarPosition(this);
      int navigationSize = PixelUtils.getNavigationBarHeight(this);

      // A soft navigation bar on the right adds its size to the right padding so toolbar actions
      // stay clear of it.
      if (PixelUtils.NavigationBarPosition.RIGHT == position) {
        paddingRight += navigationSize;
      }
    }
    mToolbar.setPadding(
        mToolbar.getPaddingLeft(),
        paddingTop,
        paddingRight,
        mToolbar.getPaddingBottom());
    initPadding();

    mMediaController.getRewindView().setOnFocusChangeListener(focusChangeListener);
    mMediaController.getRewindView().setOnKeyListener(controlKeyListener);
    mMediaController.getRewindView()
        .setHardwareListener(mHardwareListener);
    mMediaController.getRewindView()
        .setOnSeekBarChangeListener(mOnControlBarListener);
    // A first start gets a fresh state. A recreation restores the one saved in
    // onSaveInstanceState.
    if (savedInstanceState == null) {
      mViewState = new PlaybackViewState();
    } else {
      mViewState = savedInstanceState.getParcelable("EXTRA_PLAYBACK_VIEW_STATE");
    }
    updateViewState();
    // With a pager, navigation pages come from NavigationPagerAdapter. Without one, a focus-search
    // listener on the master layout handles navigation.
    if (mNavigationViewPager != null) {
      FragmentManager fragmentManager = getSupportFragmentManager();
      NavigationPagerAdapter adapter = new NavigationPagerAdapter(fragmentManager);
      mNavigationViewPager.setAdapter(adapter);
    } else {
      mMasterLinearLayout.setOnMasterFocusSearchListener(
          new PlayerMasterFocusSearchListener(this));
    }
    // Loads channels for the stream flow's group through the presenter.
    mPresenter.obtainChannels(getStreamFlow().getGroup().getId());
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Refreshes the lock icon, which may differ after the state is restored.
    updateLockControls();
    mPresenter.subscribe();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Passes whether the activity is finishing, so the presenter can tell leaving apart from a
    // pause.
    mPresenter.unsubscribe(isFinishing());
    if (mFastSeekSubscription != null) {
      mFastSeekSubscription.dispose();
    }
    if (mHideFastChannelSubscription != null) {
      mHideFastChannelSubscription.dispose();
    }
    // The controls state is dropped to blank. In navigation, any support fragment is popped
    // through the superclass so this class's back handling is bypassed.
    if (mViewState.isControls()) {
      mViewState.showBlank();
      updateViewState();
    } else if (mViewState.isNavigation()) {
      Fragment fragment =
          getSupportFragmentManager().findFragmentByTag("TAG_PLAY_SUPPORT");
      if (fragment != null) {
        super.onBackPressed();
      }
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable("EXTRA_PLAYBACK_VIEW_STATE", mViewState);
  }

  @Override
  protected void onStop() {
    super.onStop();
    // The URL interactor is cleared only when the activity is really finishing, not on a
    // configuration change or backgrounding.
    if (isFinishing()) {
      mUrlInteractor.clear();
    }
  }

  @Override
  public void onBackPressed() {
    // Back order: pop a support fragment first and refocus navigation. Otherwise leave navigation
    // to controls (when locked) or to blank. Otherwise pop the audio-track fragment, restoring
    // controls when locked. Otherwise fall through to the default.
    Fragment fragment =
        getSupportFragmentManager().findFragmentByTag("TAG_PLAY_SUPPORT");
    if (fragment != null) {
      super.onBackPressed();
      mMasterLinearLayout.requestFocus();
    } else {
      if (mViewState.isNavigation()) {
        if (mViewState.isLockedControls()) {
          mViewState.showControls();
        } else {
          mViewState.showBlank();
        }
        updateViewState();
      } else if (mViewState.isAudioTrackSelection()) {
        super.onBackPressed();
        if (mViewState.isLockedControls()) {
          mViewState.showControls();
          updateViewState();
        }
      } else {
        super.onBackPressed();
      }
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Every regain of window focus resets the overlay to blank.
    if (hasFocus) {
      mViewState.showBlank();
      updateViewState();
    }
  }

  @Override
  public void onSystemUiVisibilityChange(int visibility) {
    // When system bars reappear (fullscreen bit cleared) while the overlay is blank, the controls
    // are shown. When visibility is exactly SYSTEM_UI_FLAG_FULLSCREEN, the overlay is blanked.
    // Example: visibility 0 while blank shows the controls.
    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0
        && mViewState.isBlank()) {
      mViewState.showControls();
      updateViewState();
    }
    if (View.SYSTEM_UI_FLAG_FULLSCREEN == visibility) {
      mViewState.showBlank();
      updateViewState();
    }
  }

  @Override
  public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
    super.onMultiWindowModeChanged(isInMultiWindowMode);
    // Entering multi-window mode closes the player.
    if (isInMultiWindowMode) {
      finish();
    }
  }

  @Override
  public void onError(Throwable throwable) {
    // Error-code results become a localized message in the info text. The other handler shows the
    // error message in a toast, with null mapped through StringUtils.nonNull.
    ExceptionWrapper.wrap(throwable, error -> {
      String message = UI.errorMessage(this, error.getCode());
      showPlayerInfo(message);
    }, error -> {
      String message = StringUtils.nonNull(error.getMessage());
      showToast(message);
    });
  }

  @Override
  public void updateProgram(Program program) {
    mProgram = program;
    // A null program clears the subtitle to an empty string.
    mToolbar.setSubtitle(program != null ? program.getName() : "");
  }

  @Override
  public void updateSeekingProgram(String programName, String startText,
                                   int startTime, int endTime, int duration) { }

  @Override
  public void onLengthChanged(String streamInfo, int length, int recordsMin) {
    mMediaController.setLength(streamInfo, length, recordsMin);
  }

  @Override
  public void updateProgress(Integer time, boolean streaming) {
    mMediaController.setProgress(time);
  }

  @Override
  public void playChannel(Channel channel) {
    // Restarts the 5-second banner-hide timer before switching, so each switch extends the
    // banner's lifetime.
    doPendingHideFastChannel();
    selectChannel(channel);
    prepare();
  }

  @Override
  public void showFastChannel(Channel channel, int delay) {
    // Shows the pending-channel banner with the channel name and its delay progress.
    if (mPendingChannelView.getVisibility() != View.VISIBLE) {
      mPendingChannelView.setVisibility(View.VISIBLE);
    }
    mPendingChannelView.setChannelName(channel.getName());
    mPendingChannelView.setProgress(delay);
  }

  // ***** STATUS RESOLVER ***** //
  @Override
  public void onMessageChanged(String message) {
    showPlayerInfo(message);
  }

  /**
   * Caches whether previous and next channel switching may be used.
   */
  public void onPlaylistAvailableChanged(boolean enabled) {
    mIsPlaylistAvailable = enabled;
  }

  // *** user clicked button *** //
  @Override
  public void onShowEpgUserClicked() {
    mNavigationViewPager.setCurrentItem(1, true);
  }

  @Override
  public void onShowChannelsUserClicked() {
    mNavigationViewPager.setCurrentItem(0, true);
  }

  @Override
  protected void resolveDependencies() {
    super.resolveDependencies();
    InnerApi api = FeatureUtils.getFeature(this, InnerApi.class);
    mUrlInteractor = api.getUrlInteractor();
    ChannelRepository channelRepository = api.getChannelRepository();
    mPlaybackRepository = api.getPlaybackRepository();
    mPresenter =
        new PlaybackPresenter(
            mPlaybackRepository,
            mUrlInteractor,
            channelRepository,
            api.getInteractor(),
            api.getRxSchedulers(),
            api.getPlaybackInteractor());
    mPresenter.onAttachView(this);
  }

  /**
   * Shows the text, then schedules its fade-out one second later.
   */
  private void showPlayerInfo(String text) {
    mPlayerInfo.setVisibility(View.VISIBLE);
    mPlayerInfo.setText(text);
    hidePlayerInfo();
  }

  private void showPlayerInfo(Text text) {
    mPlayerInfo.setVisibility(View.VISIBLE);
    TextUtils.setText(mPlayerInfo, text);
    hidePlayerInfo();
  }

  private void setControlsListeners() {
    // A touch-down on the foreground blanks the overlay unless controls are locked. The touch is
    // consumed either way.
    mForeground.setOnTouchListener((v, event) -> {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        if (!mViewState.isLockedControls()) {
          mViewState.showBlank();
          updateViewState();
        }
        return true;
      }

      return false;
    });
    if (mFooterLayout != null) {
      mFooterLayout.setOnClickListener(v -> {
        mViewState.showNavigation();
        updateViewState();
      });
    }
    // Bottom-layout gestures: pressing inside shows the controls, up and down switch channels when
    // a playlist exists, and left and right step the rewind view.
    mBottomLayout.setOnBottomListener(new DefaultBottomListener() {

      @Override
      public void onPressInside() {
        mViewState.showControls();
        updateViewState();
      }

      @Override
      public void onPressUp() {
        if (mIsPlaylistAvailable) {
          mPresenter.playPreviousChannel();
        }
      }

      @Override
      public void onPressDown() {
        if (mIsPlaylistAvailable) {
          mPresenter.playNextChannel();
        }
      }

      @Override
      public void onPressLeft() {
        if (mLockFastSeek) {
          return;
        }
        // Marks seeking and feeds a synthetic D-pad key to the rewind view so it steps the same
        // way as with a remote. The seek itself is then debounced.
        mMediaController.setSeeking(true);
        mMediaController.getRewindView()
            .onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        doPendingFastSeek();
      }

      @Override
      public void onPressRight() {
        if (mLockFastSeek) {
          return;
        }
        mMediaController.setSeeking(true);
        mMediaController.getRewindView()
            .onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        doPendingFastSeek();
      }
    });
    mMediaController.getButtonAudioView().setOnClickListener(clickListener);
    mMediaController
        .getButtonAudioView()
        .setOnFocusChangeListener(focusChangeListener);
    mMediaController.getButtonAudioView().setOnKeyListener(ctrlKeyListener);
    mMediaController.getButtonPlayView().setOnClickListener(clickListener);
    // The play button also gets a touch listener that toggles play and pause directly.
    mMediaController
        .getButtonPlayView()
        .setOnTouchListener(
            new ControlButtonTouchListener(() -> mPlayerViewModel.onPlayPauseClick()));
    mMediaController
        .getButtonPlayView()
        .setOnFocusChangeListener(focusChangeListener);
    mMediaController.getButtonPlayView().setOnKeyListener(ctrlKeyListener);
    mMediaController.getButtonScaleView().setOnClickListener(clickListener);
    mMediaController
        .getButtonScaleView()
        .setOnFocusChangeListener(focusChangeListener);
    mMediaController.getButtonScaleView().setOnKeyListener(ctrlKeyListener);
  }

  private void updateLockControls() {
    // Swaps the lock menu icon to match the current lock state.
    mToolbar
        .getMenu()
        .findItem(R.id.menu_action_lock_controls)
        .setIcon(mViewState.isLockedControls() ? R.drawable.ic_action_lock_outline
            : R.drawable.ic_action_lock_open);
  }

  private void hidePlayerInfo() {
    // Cancels the previous fade timer so a new message gets a full second. The timer is registered
    // through addTask and removed with removeTask.
    if (mAutoHideInfoSubscription != null) {
      removeTask(mAutoHideInfoSubscription);
      mAutoHideInfoSubscription.dispose();
    }
    // The visibility filter is checked when the timer fires, so an already hidden view is not
    // animated again.
    mAutoHideInfoSubscription = Observable.timer(1, TimeUnit.SECONDS)
        .filter(aLong -> mPlayerInfo.getVisibility() == View.VISIBLE)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(aLong -> {
          Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
          mPlayerInfo.startAnimation(animation);
          mPlayerInfo.setVisibility(View.INVISIBLE);
        }, RxUtils.IGNORE);
    addTask(mAutoHideInfoSubscription);
  }

  private void runAutoHideControls() {
    // The filters run when the 5 seconds expire, not when the timer is scheduled. Locked controls
    // or an active seek at that moment keep the overlay visible.
    cancelHideControls();
    mAutoHideControlsSubscription = Observable.timer(5, TimeUnit.SECONDS)
        .filter(aLong -> !mViewState.isLockedControls())
        .filter(aLong -> !mMediaController.isSeeking())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(aLong -> {
          mViewState.showBlank();
          updateViewState();
        }, RxUtils.IGNORE);
    addTask(mAutoHideControlsSubscription);
  }

  private void cancelHideControls() {
    if (mAutoHideControlsSubscription != null) {
      removeTask(mAutoHideControlsSubscription);
      mAutoHideControlsSubscription.dispose();
    }
  }

  private void updateViewState() {
    // Blank hides navigation, fades the foreground and activates the bottom layout to catch
    // gestures. Controls deactivates it, fades in the foreground, focuses play and stops the info
    // fade. Navigation cancels auto-hide and shows the container. Any other state leaves the views
    // unchanged.
    if (mViewState.isBlank()) {
      mMasterLinearLayout.setVisibility(View.GONE);
      AnimUtils.fadeOut(mForeground);
      mRootView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
      mBottomLayout.activate();
    } else if (mViewState.isControls()) {
      mMasterLinearLayout.setVisibility(View.GONE);
      mBottomLayout.deactivate();
      AnimUtils.fadeIn(mForeground);
      mMediaController.getButtonPlayView().requestFocus();
      if (mAutoHideInfoSubscription != null) {
        mAutoHideInfoSubscription.dispose();
      }
    } else if (mViewState.isNavigation()) {
      cancelHideControls();
      mBottomLayout.deactivate();
      AnimUtils.fadeOut(mForeground);
      UI.show(mMasterLinearLayout);
      // Keeps the channel list selection in step each time navigation opens.
      tryUpdateChannelSelection();
    }
  }

  private void initViews() {
    mPendingChannelView = findViewById(R.id.pending_channel_view);
    mToolbar = findViewById(R.id.toolbar);
    mMasterLinearLayout = findViewById(R.id.navigation_container);
    mBottomLayout = findViewById(R.id.bottom_layout);
    mPlayerInfo = findViewById(R.id.player_info);
    mRootView = findViewById(R.id.root_container);
    mForeground = findViewById(R.id.foreground_layout);
    mMediaController = findViewById(R.id.media_controller);
    // The footer and the pager are absent in some layouts, and findViewById then returns null.
    mFooterLayout = findViewById(R.id.footer_layout);
    mNavigationViewPager = findViewById(R.id.pager);
  }

  private void initObservers() {
    // The cause of the observed throwable is what reaches onError.
    mPlaybackViewModel.getErrorData().observe(this, throwable -> onError(throwable.getCause()));
    mPlaybackViewModel.getChannelData().observe(this, channelState -> {
      // Fast seek stays locked while the program length is below 1. The time bar is hidden when
      // the records count is 0 or less.
      mLockFastSeek = channelState.obtainProgramLength() < 1;
      if (channelState.getRecords() <= 0) {
        mMediaController.getTimeBar().setVisibility(View.GONE);
      } else {
        mMediaController.getTimeBar().setVisibility(View.VISIBLE);
      }
      mToolbar.setTitle(channelState.getName());
    });
    mPlayerViewModel.isTracksEnabledLiveData()
        .observe(this, aBoolean -> mMediaController.getButtonAudioView().setEnabled(aBoolean));
    mPlayerViewModel.isPlayLiveData()
        .observe(this, aBoolean -> mMediaController.setPlayPauseState(aBoolean));
    mPlayerViewModel.getMessageLiveData()
        .observe(this, this::showPlayerInfo);
  }

  private void initPadding() {
    // Pads the footer when present, otherwise the media controller, so the controls clear the soft
    // navigation bar. Example: a 48 px bottom bar adds 48 to the bottom padding.
    View view = mFooterLayout != null ? mFooterLayout : mMediaController;
    int paddingBottom = view.getPaddingBottom();
    int paddingRight = view.getPaddingRight();
    if (VersionUtils.isJellyBeanSoftNavigation()) {
      PixelUtils.NavigationBarPosition position = PixelUtils.getNavigationBarPosition(this);
      int navigationSize = PixelUtils.getNavigationBarHeight(this);
      if (PixelUtils.NavigationBarPosition.BOTTOM == position) {
        paddingBottom += navigationSize;
      } else if (PixelUtils.NavigationBarPosition.RIGHT == position) {
        paddingRight += navigationSize;
      }
    }
    view.setPadding(
        view.getPaddingLeft(),
        view.getPaddingTop(),
        paddingRight,
        paddingBottom);
  }

  private void doPendingFastSeek() {
    // Each press disposes the previous timer, so only the last press commits. Example: three
    // presses 200 ms apart produce one seek 500 ms after the third, and only if length > 0 and
    // seeking is still set.
    if (mFastSeekSubscription != null) {
      mFastSeekSubscription.dispose();
    }

    mFastSeekSubscription = Observable.timer(500, TimeUnit.MILLISECONDS)
        .filter(aLong -> mMediaController.getLength() > 0
            && mMediaController.isSeeking())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(aLong -> {
          mMediaController.setSeeking(false);
          mPresenter.seek(mJump);
        }, RxUtils.IGNORE);
  }

  private void doPendingHideFastChannel() {
    if (mHideFastChannelSubscription != null) {
      mHideFastChannelSubscription.dispose();
    }

    // The banner disappears 5 seconds after the last channel switch.
    mHideFastChannelSubscription = Observable.timer(5, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(aLong -> {
          if (mPendingChannelView.getVisibility() != View.GONE) {
            mPendingChannelView.setVisibility(View.GONE);
          }
        });
  }

  /**
   * Exposes the navigation container view.
   */
  public MasterLinearLayout getMasterLinearLayout() {
    return mMasterLinearLayout;
  }

  private void tryUpdateChannelSelection() {
    // The channels fragment is optional in the layout. When it is present, it is asked to select
    // the current channel.
    ChannelsFragment fragment = (ChannelsFragment) getSupportFragmentManager()
        .findFragmentById(R.id.channels_fragment);
    if (fragment != null) {
      fragment.trySelectChannel();
    }
  }
}
