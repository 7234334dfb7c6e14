/*
 * Shows a full-screen error panel over the activity's content, with at most one panel attached at
 * a time across the process. show puts the message in the fragment's arguments and commits the
 * fragment onto the back stack. onStart waits one second before filling in the image, the
 * upper-cased message and a dismiss button, and onStop cancels that wait. A static counter is
 * raised in show and lowered in onDetach, so a second show call while a panel is attached is
 * ignored.
 */
package io.github.talvezo.tv2.mobile.features.warning.tele.presentation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.ErrorSupportFragment;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.reactive.RxUtils;
import io.github.talvezo.tv2.mobile.unknown.BaseException;
import io.github.talvezo.tv2.mobile.unknown.Preconditions;
import io.github.talvezo.tv2.mobile.unknown.UI;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class WarningFragment extends ErrorSupportFragment {

    /**
     * Number of attached instances, shared by every activity in the process; show only proceeds
     * while it is 0.
     */
    private static int sCounter = 0;

    private static final int TIMER_DELAY = 1000;
    private static final String TRANSITION_NAME = "WARNING_FRAGMENT_TRANSITION_NAME";
    private static final String KEY_ERROR_MESSAGE = "KEY_ERROR_MESSAGE";
    private Disposable mSubscription;

    /**
     * Resolves the error code to text through UI.errorMessage and then uses the string overload.
     */
    public static void show(@NonNull FragmentActivity activity, int error) {
        show(activity, UI.errorMessage(activity, error));
    }

    public static void show(@NonNull FragmentActivity activity, @NonNull String message) {
        // The counter is raised before the commit, which runs asynchronously, so a repeated call
        // made before this fragment attaches is already blocked.
        if (sCounter < 1) {
            updateCounter(sCounter + 1);
            activity.getSupportFragmentManager()
                .beginTransaction()
                .add(android.R.id.content, newInstance(message))
                .addToBackStack(TRANSITION_NAME)
                .commit();
        }
    }

    private static WarningFragment newInstance(String message) {
        WarningFragment fragment = new WarningFragment();

        Bundle args = new Bundle();
        args.putString(KEY_ERROR_MESSAGE, Preconditions.checkNotNull(message));
        fragment.setArguments(args);

        return fragment;
    }

    private static void updateCounter(int counter) {
        sCounter = counter;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The one-second delay restarts on every start; errors from the timer are swallowed by
        // RxUtils.IGNORE.
        mSubscription = Observable.timer(TIMER_DELAY, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ignored -> setErrorContent(), RxUtils.IGNORE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposing keeps setErrorContent from running after the fragment has stopped.
        if (mSubscription != null) {
            mSubscription.dispose();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the raise in show; the dismiss button pops the back stack, which detaches the
        // fragment and lets the next show through.
        updateCounter(sCounter - 1);
    }

    private void setErrorContent() {
        setImageDrawable(ContextCompat.getDrawable(this.requireContext(), R.drawable.ic_sentiment_dissatisfied));

        // Fallback message used when no message was passed in the arguments
        String defaultErrorMessage = UI.errorMessage(this.requireContext(), BaseException.CODE_UNKNOWN);
        Bundle arguments = this.requireArguments();
        String errorMessage = arguments.getString(KEY_ERROR_MESSAGE, defaultErrorMessage);

        setMessage(errorMessage.toUpperCase());

        setDefaultBackground(true);

        setButtonText(getResources().getString(R.string.dismiss_error));
        setButtonClickListener(view -> this.requireActivity()
                                          .getSupportFragmentManager()
                                          .popBackStack());
    }
}
