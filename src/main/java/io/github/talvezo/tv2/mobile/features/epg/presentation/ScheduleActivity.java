/*
 * Shows the program guide for the stream flow's channel, together with a day navigation fragment
 * and a channel search overlay. On first creation it clears the common EPG, requests its days and
 * adds both fragments; on a landscape tablet it instead returns the preferred day as its result
 * and finishes. Search mode is kept in the repository: expanding or collapsing the search menu
 * item writes it, and the onStart subscription reacts by showing the search fragment and keyboard
 * or removing them. Text typed into the search action view is debounced and sent to the channel
 * repository.
 */
package io.github.talvezo.tv2.mobile.features.epg.presentation;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.di.FeatureUtils;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;
import io.github.talvezo.tv2.mobile.domain.ChannelRepository;
import io.github.talvezo.tv2.mobile.domain.ShowRoomRepository;
import io.github.talvezo.tv2.mobile.features.channels.presentation.SearchChannelsFragment;
import io.github.talvezo.tv2.mobile.features.search.program.presentation.SearchProgramActivity;
import io.github.talvezo.tv2.mobile.models.StreamFlow;
import io.github.talvezo.tv2.mobile.models.WorkflowDestination;
import io.github.talvezo.tv2.mobile.presentation.reactive.legacy.RxTextView;
import io.github.talvezo.tv2.mobile.reactive.RxUtils;
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseActivity;
import io.github.talvezo.tv2.mobile.unknown.stream.StreamActivity;
import io.github.talvezo.tv2.mobile.utils.KeyboardUtils;
import io.github.talvezo.tv2.mobile.widgets.SearchInputView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.concurrent.TimeUnit;

public class ScheduleActivity extends StreamActivity implements MenuItem.OnActionExpandListener {

    private ShowRoomRepository mShowRoomRepository;
    private ChannelRepository mChannelRepository;

    private FrameLayout frameSearch;
    private MenuItem searchMenuItem;

    private Disposable mSearchSubscription = Disposables.empty();


    /**
     * Started for a result with request code 7; the stream flow is passed as an extra under
     * "KEY_STREAM_FLOW".
     */
    public static void startActivity(BaseActivity activity, StreamFlow streamFlow) {
        Intent intent = new Intent(activity, ScheduleActivity.class);
        intent.putExtra("KEY_STREAM_FLOW", streamFlow);
        activity.startActivityForResult(intent, 7);
    }

    // Lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_activity_schedule);

        //Tablets in landscape: return the preferred day and close this screen
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation
                && getResources().getBoolean(R.bool.is_tablet_land)) {
            // Returning here, before the views are looked up, leaves frameSearch null, which
            // onMenuItemActionExpand and stopSearch check for.
            final Intent result = getWrappedPreferredDay(getPreferredDay());
            setResult(Activity.RESULT_OK, result);
            finish();
            return;
        }

        if (null != getSupportActionBar()) {
            getSupportActionBar().setTitle(getStreamFlow().getChannel().getName());
        }

        frameSearch = findViewById(R.id.frame_search);
        // Only on first creation, so fragments are not added a second time after recreation and
        // the EPG is cleared and its days requested once.
        if (null == savedInstanceState) {
            mShowRoomRepository.clearEpg(WorkflowDestination.COMMON);
            mShowRoomRepository.obtainDays(WorkflowDestination.COMMON);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.epg_frame, new EpgFragment())
                    .add(R.id.epg_navigation_frame, new DaysFragment())
                    .commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // skip(1) drops the first value the search-mode stream emits, so only later changes open
        // or close the search overlay.
        addTask(mShowRoomRepository
                .isSearchMode()
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchMode -> {
                    if (searchMode) {
                        Fragment fragment = getSupportFragmentManager()
                                .findFragmentByTag(SearchChannelsFragment.TAG);
                        // An existing fragment found by tag is reused and only restarts its
                        // search; otherwise a new one is added under that tag.
                        if (null == fragment) {
                            fragment = new SearchChannelsFragment();
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .add(R.id.frame_search, fragment, SearchChannelsFragment.TAG)
                                    .commit();
                        } else {
                            ((SearchChannelsFragment) fragment).startSearch();
                        }

                        frameSearch.setVisibility(View.VISIBLE);
                        // Relies on searchMenuItem having been set in onCreateOptionsMenu before
                        // search mode turns on.
                        final SearchInputView searchView = (SearchInputView) searchMenuItem
                                .getActionView();
                        KeyboardUtils.showKeyboard(searchView.getInput());
                    } else {
                        stopSearch();
                    }
                }, RxUtils.IGNORE));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The search text subscription is created in onCreateOptionsMenu outside addTask, so it is
        // disposed here.
        mSearchSubscription.dispose();
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        if (item.getItemId() == R.id.search) {
            // frameSearch is null when onCreate finished early on a landscape tablet, so search
            // mode is not switched on there.
            if (null != frameSearch) {
                mShowRoomRepository.notifySearchMode(true);
            }

            return true;
        }

        return false;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        if (item.getItemId() == R.id.search) {
            // Collapsing always switches search mode off; the onStart subscription then calls
            // stopSearch().
            mShowRoomRepository.notifySearchMode(false);
            return true;
        }

        return false;
    }

    // Lifecycle internals

    @Override
    protected void resolveDependencies() {
        super.resolveDependencies();
        final InnerApi feature = FeatureUtils.getFeature(this, InnerApi.class);
        mChannelRepository = feature.getChannelRepository();
        mShowRoomRepository = feature.getShowRoomRepository();
    }

    // Menu

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_common, menu);

        searchMenuItem = menu.findItem(R.id.search);
        searchMenuItem.setOnActionExpandListener(this);
        final SearchInputView searchView = (SearchInputView) searchMenuItem.getActionView();
        final EditText viewById = searchView.getInput();
        viewById.setInputType(KeyboardUtils.getSearchInputType());
        // skip(1) drops the first event, then the 500 ms debounce passes only the text left after
        // typing pauses, so typing "news" quickly issues one search for "news"; the subscriber
        // reads the field's current text rather than the event.
        mSearchSubscription = RxTextView.afterTextChangeEvents(viewById)
                .skip(1)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    final String text = viewById.getText().toString();
                    mChannelRepository.findChannels(text);
                }, RxUtils.IGNORE);

        // Search or Done with non-empty text searches at once without waiting for the debounce;
        // returning false leaves the editor's default handling in place.
        viewById.setOnEditorActionListener((v, actionId, event) -> {
            if (!viewById.getText().toString().isEmpty()
                    && (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE)) {
                mChannelRepository.findChannels(viewById.getText().toString());
            }
            return false;
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.search_epg == item.getItemId()) {
            SearchProgramActivity.startActivity(this, getStreamFlow());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_schedule;
    }

    private void stopSearch() {
        // Does nothing when onCreate returned early and the search frame was never looked up.
        if (null != frameSearch) {
            final Fragment fragment = getSupportFragmentManager()
                    .findFragmentByTag(SearchChannelsFragment.TAG);
            if (null != fragment) {
                ((SearchChannelsFragment) fragment).stopSearch();
                // commitNow removes the fragment synchronously, so the next search mode finds no
                // fragment by tag and adds a fresh one.
                getSupportFragmentManager()
                        .beginTransaction()
                        .remove(fragment)
                        .commitNow();
            }

            frameSearch.setVisibility(View.GONE);
            ((SearchInputView) searchMenuItem.getActionView()).getInput().setText("");
            KeyboardUtils.hideSoftKeyboard(this);
        }
    }
}
