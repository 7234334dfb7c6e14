/*
 * Shows the channel list of one group and, in the wide workflow, the day and EPG panes beside it,
 * and switches a channel search pane on and off. The group comes from the intent extra on first
 * creation or through onNewIntent. Each time a group is set, the code clears the channel selection
 * and the EPG, updates the title and points the channel repository at that group. Search mode goes
 * through ShowRoomRepository: expanding or collapsing the search menu item notifies the
 * repository, and the subscription made in onStart adds, shows or removes the search fragment.
 * Typed search text is debounced and passed to findChannels.
 */
package io.github.talvezo.tv2.mobile.features.channels.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.di.FeatureUtils;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;
import io.github.talvezo.tv2.mobile.domain.ChannelRepository;
import io.github.talvezo.tv2.mobile.domain.ShowRoomRepository;
import io.github.talvezo.tv2.mobile.features.channels.presentation.support.WideMasterFocusSearchListener;
import io.github.talvezo.tv2.mobile.features.epg.presentation.DaysFragment;
import io.github.talvezo.tv2.mobile.features.epg.presentation.EpgFragment;
import io.github.talvezo.tv2.mobile.features.search.program.presentation.SearchProgramActivity;
import io.github.talvezo.tv2.mobile.models.Group;
import io.github.talvezo.tv2.mobile.models.WorkflowDestination;
import io.github.talvezo.tv2.mobile.presentation.reactive.legacy.RxTextView;
import io.github.talvezo.tv2.mobile.reactive.RxUtils;
import io.github.talvezo.tv2.mobile.unknown.drawer.DrawerActivity;
import io.github.talvezo.tv2.mobile.utils.KeyboardUtils;
import io.github.talvezo.tv2.mobile.widgets.MasterLinearLayout;
import io.github.talvezo.tv2.mobile.widgets.SearchInputView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.concurrent.TimeUnit;

public class ChannelsActivity extends DrawerActivity implements MenuItem.OnActionExpandListener {

  /**
   * Intent extra key under which the parcelable Group is passed to this activity.
   */
  public static final String EXTRA_GROUP = "EXTRA_GROUP";

  private FrameLayout frameSearch;
  /**
   * Set by the first back press and cleared by a two-second timer, so a second press within that
   * window exits.
   */
  private boolean doubleBackToExitPressed = false;
  /**
   * Mirrors the last value the search-mode stream delivered; onNewIntent reads it to decide
   * whether an open search must be closed.
   */
  private boolean isSearch;

  /**
   * Created in onCreateOptionsMenu and disposed only in onDestroy; it starts empty so onDestroy
   * can dispose it even if no menu was ever created.
   */
  private Disposable mSearchSubscription = Disposables.empty();
  private Disposable mSubscription = Disposables.empty();

  private MasterLinearLayout masterLayout;
  /**
   * Assigned in onCreateOptionsMenu; the search-mode handler and stopSearch read its action view,
   * so both need the menu to exist first.
   */
  private MenuItem searchMenuItem;
  private ChannelRepository mChannelRepository;
  private ShowRoomRepository mShowRoomRepository;

  public static void startActivity(Context context, Group group) {
    Intent intent = new Intent(context, ChannelsActivity.class);
    intent.putExtra(EXTRA_GROUP, group);
    // With CLEAR_TOP and SINGLE_TOP, an existing instance in the task has the activities above it
    // cleared and receives the new group through onNewIntent instead of being created again.
    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    frameSearch = findViewById(R.id.frame_search);

    // The intent is read only on a fresh start; on recreation the group already held by
    // getStreamFlow() is used as is.
    if (null == savedInstanceState) {
      Intent intent = getIntent();
      Group group = intent.getParcelableExtra(EXTRA_GROUP);
      getStreamFlow().setGroup(group);
    }

    // updateTitle reads the group name from getStreamFlow(), so it must run after the group is
    // set.
    updateTitle();

    masterLayout = findViewById(R.id.masterLayout);
    if (null != masterLayout) {
      // Only layouts that contain masterLayout get the wide focus-search listener.
      masterLayout.setOnMasterFocusSearchListener(new WideMasterFocusSearchListener(this));
    }

    // On a fresh start the selection and EPG are reset and the fragments are added; on recreation
    // the fragment manager restores them, so they are not added again.
    if (null == savedInstanceState) {
      selectChannel(null);
      mShowRoomRepository.clearEpg(WorkflowDestination.COMMON);
      mChannelRepository.setActiveGroup(getStreamFlow().getGroup().getId(), WorkflowDestination.COMMON);

      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

      fragmentTransaction.add(R.id.channels_frame_layout, new ChannelsFragment(), ChannelsFragment.TAG);

      if (isWideWorkFlow()) {
        fragmentTransaction.add(R.id.days_frame_layout, new DaysFragment(), "DAYS_FRAGMENT");
        fragmentTransaction.add(R.id.epg_frame_layout, new EpgFragment(), "EPG_FRAGMENT");
      }

      fragmentTransaction.commit();
    } else {
      // After recreation in the wide workflow, only the days or EPG pane that is not found by its
      // tag is added, so a restored pane is not duplicated.
      if (isWideWorkFlow()) {
        Fragment daysFragment = getSupportFragmentManager().findFragmentByTag("DAYS_FRAGMENT");
        Fragment epgFragment = getSupportFragmentManager().findFragmentByTag("EPG_FRAGMENT");

        boolean tryAttachDays = null == daysFragment;
        boolean tryAttachProgram = null == epgFragment;

        if (tryAttachDays || tryAttachProgram) {
          FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
          if (tryAttachDays) {
            fragmentTransaction.add(R.id.days_frame_layout, new DaysFragment(), "DAYS_FRAGMENT");
          }
          if (tryAttachProgram) {
            fragmentTransaction.add(R.id.epg_frame_layout, new EpgFragment(), "EPG_FRAGMENT");
          }
          fragmentTransaction.commit();
        }
      }
    }
  }

  @Override
  protected void onStart() {
    super.onStart();

    // skip(1L) drops the first value after subscribing, so only later mode changes reach this
    // handler; it is subscribed again on every onStart.
    mSubscription = mShowRoomRepository.isSearchMode()
        .skip(1L)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            mode -> {
              isSearch = mode;

              if (mode) {
                // If a search fragment already exists, it is restarted rather than a second one
                // being added under the same tag.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(SearchChannelsFragment.TAG);
                if (null == fragment) {
                  getSupportFragmentManager()
                      .beginTransaction()
                      .add(R.id.frame_search, new SearchChannelsFragment(), SearchChannelsFragment.TAG)
                      .commit();
                } else {
                  ((SearchChannelsFragment) fragment).startSearch();
                }
                frameSearch.setVisibility(View.VISIBLE);
                if (isWideWorkFlow()) {
                  // In the wide workflow the channel list is hidden while the search pane is
                  // visible, and stopSearch shows it again.
                  findViewById(R.id.channels_frame_layout).setVisibility(View.GONE);
                }

                // Opening search starts with an empty query.
                mChannelRepository.findChannels("");
                // Depends on searchMenuItem, which is set only once the options menu has been
                // created.
                SearchInputView searchInputView = (SearchInputView) searchMenuItem.getActionView();
                KeyboardUtils.showKeyboard(searchInputView.getInput());
              } else {
                stopSearch();
              }
            },
            RxUtils.IGNORE
        );
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Paired with onStart; mode changes that arrive while the activity is stopped do not reach
    // this handler.
    mSubscription.dispose();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mSearchSubscription.dispose();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    // Activity is not recreated because it is already on top of the back stack
    Group group = intent.getParcelableExtra(EXTRA_GROUP);

    // if another group was selected
    if (!group.equals(getStreamFlow().getGroup())) {
      // Search is closed only when the new group differs from the current one. collapseActionView
      // triggers onMenuItemActionCollapse, which notifies search mode false; the second stopSearch
      // then finds no fragment to remove.
      if (isSearch) {
        stopSearch();
        searchMenuItem.collapseActionView();
      }
    }

    // Same reset sequence as a fresh onCreate, but run for every new intent, even one for the same
    // group.
    getStreamFlow().setGroup(group);
    updateTitle();
    selectChannel(null);
    mShowRoomRepository.clearEpg(WorkflowDestination.COMMON);
    mChannelRepository.setActiveGroup(getStreamFlow().getGroup().getId(), WorkflowDestination.COMMON);
  }

  @Override
  public void onBackPressed() {
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    Fragment fragment = supportFragmentManager.findFragmentByTag("TAG_PLAY_SUPPORT");

    // While the play-support fragment is shown, back is handled by the superclass, and the channel
    // list then re-selects the stream flow's channel.
    if (null != fragment) {
      super.onBackPressed();
      tryUpdateChannelSelection();
    } else if (getDrawer().isDrawerOpen()) {
      getDrawer().closeDrawer();
    } else if (doubleBackToExitPressed) {
      super.onBackPressed();
    } else {
      // First press outside the drawer and playback: set the flag, show the hint and start a
      // two-second timer that clears the flag.
      this.doubleBackToExitPressed = true;
      showToast(R.string.action_click_back_again_to_exit);
      // reset flag
      addTask(Observable
          .timer(2, TimeUnit.SECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(aLong ->
              doubleBackToExitPressed = false
          )
      );
    }
  }

  @Override
  public boolean onMenuItemActionExpand(MenuItem item) {
    if (item.getItemId() == R.id.search) {
      // Search mode is announced only in layouts that have a search frame; returning true still
      // lets the item expand.
      if (null != frameSearch) {
        mShowRoomRepository.notifySearchMode(true);
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean onMenuItemActionCollapse(MenuItem item) {
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    Fragment fragment = supportFragmentManager.findFragmentByTag("TAG_PLAY_SUPPORT");
    // While playback support is shown, collapsing acts as a back press, and returning false keeps
    // the action view expanded.
    if (null != fragment) {
      onBackPressed();
      return false;
    }

    if (item.getItemId() == R.id.search) {
      // The EPG is cleared before search mode is turned off, so the stopSearch handler runs with
      // an empty EPG.
      mShowRoomRepository.clearEpg(WorkflowDestination.COMMON);
      mShowRoomRepository.notifySearchMode(false);
      return true;
    }
    return false;
  }

  @Override
  protected void resolveDependencies() {
    super.resolveDependencies();
    mChannelRepository = FeatureUtils.getFeature(this, InnerApi.class).getChannelRepository();
    mShowRoomRepository = FeatureUtils.getFeature(this, InnerApi.class).getShowRoomRepository();
  }

  @Override
  protected long getIdentifier() {
    // Identifier derived from the group id plus 100; for example, group 3 gives 103.
    return (getStreamFlow().getGroup().getId() + 100L);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_common, menu);
    searchMenuItem = menu.findItem(R.id.search);
    searchMenuItem.setOnActionExpandListener(this);

    SearchInputView searchInputView = (SearchInputView) searchMenuItem.getActionView();
    EditText input = searchInputView.getInput();
    input.setInputType(KeyboardUtils.getSearchInputType());

    // Each text change waits 500 ms of quiet before it searches, and the input's current text is
    // read at that moment; typing "news" quickly results in one search for "news".
    mSearchSubscription = RxTextView
        .afterTextChangeEvents(input)
        .debounce(500, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(textViewAfterTextChangeEvent -> {
          String value = input.getText().toString();
          mChannelRepository.findChannels(value);
        }, RxUtils.IGNORE);

    // The IME search or done action with non-empty text searches at once, without the debounce.
    // Returning false leaves the default editor action handling in place.
    input.setOnEditorActionListener((v, actionId, event) -> {
      String value = input.getText().toString();
      boolean actionGo = actionId == EditorInfo.IME_ACTION_SEARCH;
      boolean actionDone = actionId == EditorInfo.IME_ACTION_DONE;

      if (!value.isEmpty() && (actionGo || actionDone)) {
        mChannelRepository.findChannels(input.getText().toString());
      }
      return false;
    });

    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (R.id.search_epg == item.getItemId()) {
      // Opens program search for the current stream flow.
      SearchProgramActivity.startActivity(this, getStreamFlow());
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  protected int getContentViewId() {
    return R.layout.activity_group;
  }

  public MasterLinearLayout getMasterLayout() {
    return masterLayout;
  }

  /**
   * Does nothing in layouts without a search frame. commitNow removes the fragment synchronously,
   * so a later lookup by tag no longer finds it. Clearing the input text also fires the debounced
   * listener, which then runs findChannels with an empty string.
   */
  private void stopSearch() {
    if (null != frameSearch) {
      Fragment fragment = getSupportFragmentManager().findFragmentByTag(SearchChannelsFragment.TAG);
      if (null != fragment) {
        ((SearchChannelsFragment) fragment).stopSearch();
        getSupportFragmentManager()
            .beginTransaction()
            .remove(fragment)
            .commitNow();
      }

      frameSearch.setVisibility(View.GONE);
      if (isWideWorkFlow()) {
        findViewById(R.id.channels_frame_layout).setVisibility(View.VISIBLE);
      }

      SearchInputView searchInputView = (SearchInputView) searchMenuItem.getActionView();
      searchInputView.getInput().setText("");

      KeyboardUtils.hideSoftKeyboard(this);
    }
  }

  /**
   * Re-selects the stream flow's channel in the list, only if the channels fragment is present.
   */
  private void tryUpdateChannelSelection() {
    ChannelsFragment fragment = (ChannelsFragment) getSupportFragmentManager().findFragmentByTag(ChannelsFragment.TAG);
    if (null != fragment) {
      fragment.trySelectChannel();
    }
  }

  private void updateTitle() {
    getSupportActionBar().setTitle(getStreamFlow().getGroup().getName());
  }
}
