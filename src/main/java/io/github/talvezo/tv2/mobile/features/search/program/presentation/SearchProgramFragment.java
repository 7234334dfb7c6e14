/*
 * Drives the program search UI: a query field, three filter checkboxes in a collapsible panel, and
 * a result list bound to SearchProgramAdapter. onViewCreated wires the views, onResume starts a
 * debounced stream over text and checkbox changes, and onPause tears it down. Each change turns
 * into presenter.findPrograms, while results arrive separately through onFoundProgramsChanged once
 * onStart has called subscribe. When the fragment is leaving for good, onStop calls the
 * presenter's release and saves the checkbox states to app settings. Tapping a result with a
 * non-zero type builds a Channel from it and starts the stream flow.
 */
package io.github.talvezo.tv2.mobile.features.search.program.presentation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.di.FeatureUtils;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;
import io.github.talvezo.tv2.mobile.features.search.program.data.SearchProgramRepositoryImpl;
import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.models.FoundProgram;
import io.github.talvezo.tv2.mobile.presentation.reactive.legacy.RxCompoundButton;
import io.github.talvezo.tv2.mobile.presentation.reactive.legacy.RxTextView;
import io.github.talvezo.tv2.mobile.presentation.reactive.legacy.TextViewAfterTextChangeEvent;
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers;
import io.github.talvezo.tv2.mobile.unknown.Tuple;
import io.github.talvezo.tv2.mobile.unknown.adapter.ListHelper;
import io.github.talvezo.tv2.mobile.unknown.stream.StreamSupportFragment;
import io.github.talvezo.tv2.mobile.widgets.NestedListView;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchProgramFragment extends StreamSupportFragment implements SearchProgramContract.View {

    /**
     * Bundle key for whether the filter panel was open, written in onSaveInstanceState and read in
     * onViewCreated.
     */
    private static final String KEY_FILTERS_VISIBLE = "KEY_FILTERS_VISIBLE";

    private RxSchedulers mRxSchedulers;
    private SearchProgramContract.Presenter mPresenter;

    private SearchProgramAdapter mAdapter;
    private ViewGroup mFiltersView;

    private EditText mQueryEditText;
    private CheckBox mArchiveCheckBox;
    private CheckBox mOnAirCheckBox;
    private CheckBox mFeatureCheckBox;

    /**
     * Starts as an empty disposable so the first onResume can dispose it unconditionally.
     */
    private Disposable mDisposable = Disposables.empty();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new SearchProgramAdapter(requireContext(), getResources().getInteger(R.integer.long_text_length));

        mFiltersView = view.findViewById(R.id.content_filters);
        ImageButton filterButton = view.findViewById(R.id.image_button_filter);
        NestedListView listView = view.findViewById(R.id.lvSearchList);
        mQueryEditText = view.findViewById(R.id.etQuery);
        mArchiveCheckBox = view.findViewById(R.id.cbArchive);
        mOnAirCheckBox = view.findViewById(R.id.cbOnAir);
        mFeatureCheckBox = view.findViewById(R.id.cbFeature);

        // Only a fresh start hides the panel and loads the checkbox states from settings. On
        // recreation only the panel visibility is restored from the bundle, and the checkboxes are
        // not set here.
        if (savedInstanceState == null) {
            mFiltersView.setVisibility(View.GONE);

            mArchiveCheckBox.setChecked(getSettingsReader().isSearchArchive());
            mOnAirCheckBox.setChecked(getSettingsReader().isSearchOnAir());
            mFeatureCheckBox.setChecked(getSettingsReader().isSearchFeature());
        } else {
            final boolean visible = savedInstanceState.getBoolean(KEY_FILTERS_VISIBLE);
            mFiltersView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        listView.setAdapter(mAdapter);
        listView.setSelector(ContextCompat.getDrawable(requireContext(), R.drawable.list_item_default));
        new ListHelper<>(mAdapter, listView, (epg, position) -> {
            // Type 0 rows show no marker in the adapter, and clicks on them are ignored here, as
            // are null items.
            if (epg != null && epg.getType() != 0) {
                clickFoundProgram(epg);
            }
        });

        filterButton.setOnClickListener(view1 -> {
            // The toggle tests for GONE because collapse sets GONE only when its animation ends. A
            // tap during a collapse therefore collapses again instead of expanding.
            if (View.GONE == mFiltersView.getVisibility()) {
                expand(mFiltersView);
            } else {
                collapse(mFiltersView);
            }
        });

        mQueryEditText.setOnEditorActionListener((textView, actionId, event) -> {
            // Fires only for a non-empty query and the Search or Done IME action. The query is
            // lowercased but, unlike the text-change path, not trimmed. Returning false lets the
            // editor run its default handling for the action.
            if ((!mQueryEditText.getText().toString().isEmpty()) && ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_ACTION_DONE))) {
                mPresenter.findPrograms(mQueryEditText.getText().toString().toLowerCase(), mArchiveCheckBox.isChecked(), mOnAirCheckBox.isChecked(), mFeatureCheckBox.isChecked());
            }
            return false;
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.subscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Disposes any earlier stream before resubscribing, so repeated resumes never leave two
        // searches listening to the same views.
        mDisposable.dispose();
        // combineLatest waits for a value from all four sources. skip(1) discards the first
        // combined tuple, and debounce sends only the last tuple after 500 ms of quiet, so fast
        // typing produces a single search.
        mDisposable = Observable.combineLatest(
                RxTextView.afterTextChangeEvents(mQueryEditText),
                RxCompoundButton.checkedChanges(mArchiveCheckBox),
                RxCompoundButton.checkedChanges(mOnAirCheckBox),
                RxCompoundButton.checkedChanges(mFeatureCheckBox),
                (event, archive, onAir, feature) -> new Tuple(event, archive, onAir, feature)
        ).skip(1).debounce(500, TimeUnit.MILLISECONDS).observeOn(mRxSchedulers.getMain()).subscribe(tuple -> {
            String query = ((TextViewAfterTextChangeEvent) tuple.get(0)).getEditable().toString().trim().toLowerCase();
            boolean archive = (Boolean) tuple.get(1);
            boolean onAir = (Boolean) tuple.get(2);
            boolean feature = (Boolean) tuple.get(3);
            mPresenter.findPrograms(query, archive, onAir, feature);
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        mDisposable.dispose();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_FILTERS_VISIBLE, mFiltersView.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The subscription is cleared on every stop. The release and settings save below run only
        // when the fragment is being removed or its activity is finishing, not on a configuration
        // change.
        mPresenter.unsubscribe(isRemoving() || requireActivity().isFinishing());

        if ((isRemoving() || requireActivity().isFinishing())) {
            // Runs after unsubscribe cleared the composite. clear() leaves the CompositeDisposable
            // usable, so the release search is still added and executed.
            mPresenter.release(mArchiveCheckBox.isChecked(), mOnAirCheckBox.isChecked(), mFeatureCheckBox.isChecked());
            getSettingsManager().getAppSettings().setSearchArchive(mArchiveCheckBox.isChecked());
            getSettingsManager().getAppSettings().setSearchOnAir(mOnAirCheckBox.isChecked());
            getSettingsManager().getAppSettings().setSearchFeature(mFeatureCheckBox.isChecked());
            getSettingsManager().saveAppSettings();
        }
    }

    @Override
    public void onFoundProgramsChanged(List<FoundProgram> foundProgramList, String timezone) {
        mAdapter.rewrite(foundProgramList, timezone);
    }

    @Override
    protected void resolveDependencies(Context context) {
        InnerApi api = FeatureUtils.getFeature(context, InnerApi.class);

        // Builds the repository wrapper and presenter from the InnerApi feature, then attaches
        // this fragment as the view so presenter callbacks have a target.
        mRxSchedulers = api.getRxSchedulers();
        SearchProgramRepositoryImpl repository = new SearchProgramRepositoryImpl(api.getRepository());
        mPresenter = new SearchProgramPresenter(repository, mRxSchedulers, api.getInteractor());
        mPresenter.onAttachView(this);
    }

    private void clickFoundProgram(FoundProgram foundProgram) {
        Channel channel = new Channel();
        channel.setId(foundProgram.getChannelId());
        channel.setName(foundProgram.getChannelName());
        channel.setProtected(foundProgram.isProtectedChannel());
        channel.setRecords(foundProgram.isRecord() ? 1 : 0);
        // The channel is selected before the program is put on the stream flow and prepare() is
        // called. The isRecord flag is converted to 1 or 0 for setRecords.
        selectChannel(channel);

        getStreamFlow().setProgram(foundProgram);
        prepare();
    }

    private void expand(final View v) {
        // Measures at the parent's exact width with unbounded height to get the panel's natural
        // height before it is shown.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Grows from 1 px in proportion to progress. At the end it switches to
                // WRAP_CONTENT so later content changes can resize the panel.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Duration in milliseconds equals the height in dp. For example, 300 px at density 2.0
        // gives 150 ms.
        int px = (int) (targetHeight / (v.getContext().getResources().getDisplayMetrics().density));
        a.setDuration(px);
        v.startAnimation(a);
    }

    private void collapse(final View v) {
        // Uses the height from the last layout pass. The layout height keeps its last shrunk value
        // after GONE, which is why expand remeasures first.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        int px = (int) (initialHeight / (v.getContext().getResources().getDisplayMetrics().density));
        a.setDuration(px);
        v.startAnimation(a);
    }
}
