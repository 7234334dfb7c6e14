/*
 * Shows a screen over the activity content where the user picks an external player app and,
 * optionally, enters a four-digit PIN before a stream starts. attachNewInstance puts the
 * StreamFlow and option flags into the arguments and pushes the fragment onto the back stack.
 * onViewCreated builds or restores mStreamInfo, fills PlayersAdapter from PlayersChooser and
 * preselects an app. Choosing an app writes its package name into mStreamInfo, and onClickLaunch
 * checks the PIN, passes mStreamInfo to init and pops the fragment.
 */
package io.github.talvezo.tv2.mobile.features.channel.details.mobile.presentation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.FocusFinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.models.ApplicationInfo;
import io.github.talvezo.tv2.mobile.models.StreamFlow;
import io.github.talvezo.tv2.mobile.models.StreamInfo;
import io.github.talvezo.tv2.mobile.unknown.InvalidValueException;
import io.github.talvezo.tv2.mobile.unknown.PlayersChooser;
import io.github.talvezo.tv2.mobile.unknown.adapter.ListHelper;
import io.github.talvezo.tv2.mobile.unknown.stream.StreamFlowUtils;
import io.github.talvezo.tv2.mobile.unknown.stream.StreamSupportFragment;
import io.github.talvezo.tv2.mobile.utils.PixelUtils;
import io.github.talvezo.tv2.mobile.widgets.MasterLinearLayout;
import io.github.talvezo.tv2.mobile.widgets.NestedListView;

import java.util.Set;

public class PlaySupportFragment extends StreamSupportFragment {

    /**
     * Keys for onSaveInstanceState, so the prepared stream and the chosen app survive recreation.
     */
    public static final String KEY_STREAM_INFO = "KEY_STREAM_INFO";
    public static final String KEY_SELECTED_APPLICATION = "KEY_SELECTED_APPLICATION";
    /**
     * Used both as the back stack entry name and, with a "TAG_" prefix, as the fragment tag.
     */
    public static final String BACK_STACK_NAME = "PLAY_SUPPORT";
    public static final String EXTRA_STREAM_FLOW = "EXTRA_STREAM_FLOW";

    /* widget */
    private MasterLinearLayout mMasterLinearLayout;
    private EditText etPinCode;
    private PlayersAdapter mAdapter;

    /* values */
    private boolean mShowPin;
    /**
     * Null until onViewCreated runs; setApplication and onClickLaunch then change it in place.
     */
    private StreamInfo mStreamInfo;


    public PlaySupportFragment() {

    }

    /**
     * Each option key is stored as true; any key left out reads back as false through
     * Bundle.getBoolean, so only "OPTION_APPLICATIONS" and "OPTION_PIN" change the layout.
     */
    public static void attachNewInstance(FragmentActivity activity, StreamFlow streamFlow, Set<String> options) {
        PlaySupportFragment playSupportFragment = new PlaySupportFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_STREAM_FLOW, streamFlow);

        for(String key : options)
            bundle.putBoolean(key, true);

        playSupportFragment.setArguments(bundle);
        // Replacing the content and adding to the back stack lets the back press or popBackStack
        // restore the previous screen; commitAllowingStateLoss still commits after state is saved,
        // at the risk of losing the transaction.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, playSupportFragment, "TAG_" + BACK_STACK_NAME)
                .addToBackStack(BACK_STACK_NAME)
                .commitAllowingStateLoss();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, so each new view reuses this adapter and rewrite
        // refills it.
        mAdapter = new PlayersAdapter(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play_support, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /* clicking the root goes back */
        view.findViewById(R.id.root).setOnClickListener(v -> requireActivity().onBackPressed());

        mMasterLinearLayout = (MasterLinearLayout) view.findViewById(R.id.master_layout);

        /* refresh layout params  */
        if (isInPlayback()) {
            // Only in playback mode, the navigation bar size is added to the side it sits on; for
            // example, bottom padding 16 with a 48-pixel bar becomes 64, and the other sides keep
            // their padding.
            int padLeft = mMasterLinearLayout.getPaddingLeft(), padTop = mMasterLinearLayout.getPaddingTop(),
                    padRight = mMasterLinearLayout.getPaddingRight(), padBottom = mMasterLinearLayout.getPaddingBottom();

            PixelUtils.NavigationBarPosition pos = PixelUtils.getNavigationBarPosition(requireActivity());
            int navBarSize = PixelUtils.getNavigationBarHeight(requireContext());

            if (PixelUtils.NavigationBarPosition.BOTTOM == pos) {
                padBottom += navBarSize;
            } else if (PixelUtils.NavigationBarPosition.RIGHT == pos) {
                padRight += navBarSize;
            }
            mMasterLinearLayout.setPadding(padLeft, padTop, padRight, padBottom);
        }


        // Returning the focused view unchanged keeps focus in place. A real search happens only on
        // DOWN or UP from the list (UP only when the PIN row is visible), on UP from the launch
        // button, and on DOWN from the PIN field.
        mMasterLinearLayout.setOnMasterFocusSearchListener((focused, direction) -> {
            boolean needSearch = false;
            if (R.id.lvList == focused.getId()) {
                needSearch = ((View.FOCUS_DOWN == direction) || (View.FOCUS_UP == direction && mShowPin));
            } else if (R.id.btnLaunch == focused.getId()) {
                needSearch = (View.FOCUS_UP == direction);
            } else if (R.id.etPinCode == focused.getId()) {
                needSearch = (View.FOCUS_DOWN == direction);
            }
            if (needSearch)
                focused = FocusFinder.getInstance().findNextFocus(mMasterLinearLayout, focused, direction);
            return focused;
        });

        /* find widgets */
        Button btnLaunch = (Button) view.findViewById(R.id.btnLaunch);
        btnLaunch.setOnClickListener(v -> onClickLaunch());

        RelativeLayout llSecurityCode = (RelativeLayout) view.findViewById(R.id.llSecurityCode);
        LinearLayout llAppsList = (LinearLayout) view.findViewById(R.id.llAppsList);
        etPinCode = (EditText) view.findViewById(R.id.etPinCode);

        NestedListView lvList = (NestedListView) view.findViewById(R.id.lvList);
        lvList.setAdapter(mAdapter);
        lvList.setSelector(ContextCompat.getDrawable(requireContext(), R.drawable.list_item_default));

        // A chosen app is always applied to the stream; when the callback's flag is true, the
        // choice also launches at once.
        new ListHelper<>(mAdapter, lvList, (app, modification) -> {
            setApplication(app);
            if (modification) {
                onClickLaunch();
            }
        });

        /* checking options for interface */
        boolean showApps = getArguments().getBoolean("OPTION_APPLICATIONS");
        // A missing key reads as false, so the PIN row is hidden unless the option was passed.
        mShowPin = getArguments().getBoolean("OPTION_PIN");
        StreamFlow streamFlow = getArguments().getParcelable(EXTRA_STREAM_FLOW);

        // With no StreamFlow there is nothing to launch, so the screen backs out before the
        // adapter is filled or mStreamInfo is set.
        if (streamFlow == null) {
            requireActivity().onBackPressed();
            return;
        }

        llSecurityCode.setVisibility(mShowPin ? View.VISIBLE : View.GONE);
        llAppsList.setVisibility(showApps ? View.VISIBLE : View.GONE);

        // The chooser list is rebuilt on every view creation, so a restored selection must be
        // matched against fresh items below.
        mAdapter.rewrite(new PlayersChooser(getBaseActivity(), getSettingsReader()).getChooser());

        ApplicationInfo selectedApplication = null;

        if (savedInstanceState == null) {
            // On first creation, when the PIN row is hidden but the channel is protected, the
            // stored settings PIN is put on the stream in place of user input.
            mStreamInfo = StreamFlowUtils.toStreamInfo(streamFlow);
            /* set pin if channel is Protected */
            if (!mShowPin && mStreamInfo.getChannel().isProtected())
                mStreamInfo.setPin(getSettingsReader().getPin());


            /* select first app */
            if (mAdapter.getCount() > 0) {
                // The first app is the default; its package name is applied further down.
                selectedApplication = mAdapter.getItem(0);
            }

        } else {
            // After recreation, the saved stream info already carries any PIN and package name
            // applied earlier.
            mStreamInfo = savedInstanceState.getParcelable(KEY_STREAM_INFO);
            selectedApplication = savedInstanceState.getParcelable(KEY_SELECTED_APPLICATION);

            // Items are matched by equals, because the restored ApplicationInfo is a different
            // object from the freshly loaded ones.
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (mAdapter.getItem(i).equals(selectedApplication))
                    mAdapter.select(i);
            }
        }

        // When no app is available, for example an empty chooser list, launch stays disabled.
        if (selectedApplication != null) {
            setApplication(selectedApplication);
            btnLaunch.setEnabled(true);
        } else {
            btnLaunch.setEnabled(false);
        }

        /* send focus */
        if (mShowPin) {
            // The PIN field takes focus first when shown, otherwise the app list.
            etPinCode.requestFocus();
        } else if (showApps) {
            lvList.requestFocus();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_STREAM_INFO, mStreamInfo);
        // The item at the adapter's selected position is saved.
        outState.putParcelable(KEY_SELECTED_APPLICATION, mAdapter.getItem(mAdapter.getSelectedPosition()));
    }

    private void setApplication(ApplicationInfo app) {
        // The package name is the only part of the chosen app that is copied into the stream.
        mStreamInfo.setPackageName(app.getPackageName());
    }

    /**
     * Checks the PIN only when its row is shown. It must be exactly four characters after
     * trimming, so " 1234 " passes and "12 34" fails; only the length is checked. On failure the
     * error appears on the PIN field and nothing launches.
     */
    private void onClickLaunch() {
        try {
            String pinCode = null;
            if (mShowPin) {
                pinCode = etPinCode.getText().toString().trim();

                if (TextUtils.isEmpty(pinCode))
                    throw new InvalidValueException();

                if (pinCode.length() != 4)
                    throw new InvalidValueException();

                /* save pin if default pin isn't required, else skip as not required */
                if (!getSettingsReader().isRequirePin()) {
                    // When the settings don't require a PIN, the entered code is also saved as the
                    // app's stored PIN.
                    getSettingsManager().getAppSettings().setPin(pinCode);
                    getSettingsManager().saveAppSettings();
                }
                mStreamInfo.setPin(pinCode);
            }

        } catch (InvalidValueException e) {
            etPinCode.setError(getResources().getString(R.string.error_device_invalid_value));
            return;
        }

        // init receives the fully prepared stream before this fragment leaves the back stack.
        init(mStreamInfo);
        requireActivity().getSupportFragmentManager().popBackStack();
    }

}
