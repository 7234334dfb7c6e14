/*
 * Base fragment that forwards stream preparation, channel selection and preferred day calls to its
 * host activity, so subclasses act through the same interfaces as the activity. onAttach casts the
 * host to each of three interfaces and fails at once with a RuntimeException if any is missing;
 * onDetach clears all three. While detached, the void forwards prepare, init and selectChannel do
 * nothing, whereas getStreamFlow, getPreferredDay and selectPreferredDay throw
 * IllegalStateException.
 */
package io.github.talvezo.tv2.mobile.unknown.stream;

import android.app.Activity;

import androidx.annotation.CallSuper;
import androidx.fragment.app.FragmentActivity;

import io.github.talvezo.tv2.mobile.features.playback.mobile.presentation.PlaybackActivity;
import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.models.StreamFlow;
import io.github.talvezo.tv2.mobile.models.StreamInfo;
import io.github.talvezo.tv2.mobile.unknown.IPlaySupportProvider;
import io.github.talvezo.tv2.mobile.unknown.IPreferredDayHolder;
import io.github.talvezo.tv2.mobile.unknown.StreamFlowBehavior;
import io.github.talvezo.tv2.mobile.unknown.presentation.LegacyBaseFragment;

/**
 * Fragment which forwards stream calls to its host activity.
 */
@Deprecated
public class StreamSupportFragment extends LegacyBaseFragment
        implements IPlaySupportProvider, StreamFlowBehavior, IPreferredDayHolder {

    /**
     * The Activity that creates an instance of this fragment must
     * implement these interfaces in order to receive the calls.
     */
    private IPlaySupportProvider mPlaySupportProvider;
    /**
     * The host as StreamFlowBehavior; null while detached.
     */
    private StreamFlowBehavior mStreamFlowBehavior;
    /**
     * The host as IPreferredDayHolder; null while detached.
     */
    private IPreferredDayHolder mUnixTimeProvider;

    /**
     * Set at attach time, true when the host is PlaybackActivity; onDetach does not clear it.
     */
    private boolean mInPlayback;

    @Override
    public void onAttach(Activity context) {
        mInPlayback = context instanceof PlaybackActivity;

        super.onAttach(context);
        // Verify that the host activity implements the callback interface
        try {
            // The ClassCastException is replaced by one whose message names the interface the host
            // lacks.
            mPlaySupportProvider = (IPlaySupportProvider) context;
        } catch (ClassCastException e) {
            // The context doesn't implement the interface, throw exception
            throw new RuntimeException(context.toString() + " must implement IPlaySupportProvider");
        }

        try {
            mStreamFlowBehavior = (StreamFlowBehavior) context;
        } catch (ClassCastException e) {
            throw new RuntimeException(context.toString() + " must implement IWorkflow");
        }

        try {
            mUnixTimeProvider = (IPreferredDayHolder) context;
        } catch (ClassCastException e) {
            throw new RuntimeException(context.toString() + " must implement IPreferredDayHolder");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mPlaySupportProvider = null;
        mStreamFlowBehavior = null;
        mUnixTimeProvider = null;
    }

    @Override
    public void prepare() {
        // Skipped silently while detached.
        if (mPlaySupportProvider != null) {
            mPlaySupportProvider.prepare();
        }
    }

    @Override
    public void init(StreamInfo streamInfo) {
        if (mPlaySupportProvider != null) {
            mPlaySupportProvider.init(streamInfo);
        }
    }

    @CallSuper
    @Override
    public void selectChannel(Channel channel) {
        if (mStreamFlowBehavior != null) {
            mStreamFlowBehavior.selectChannel(channel);
        }
    }

    @Override
    public StreamFlow getStreamFlow() {
        // Throws rather than skipping, since a value must be returned.
        if (mStreamFlowBehavior == null)
            throw new IllegalStateException("IWorkflow doesn't determined");
        return mStreamFlowBehavior.getStreamFlow();
    }

    @Override
    public long getPreferredDay() {
        if (mUnixTimeProvider == null)
            throw new IllegalStateException("IPreferredDayHolder doesn't determined");
        return mUnixTimeProvider.getPreferredDay();
    }

    @Override
    public void selectPreferredDay(long unixTime) {
        if (mUnixTimeProvider == null)
            throw new IllegalStateException("IPreferredDayHolder doesn't determined");
        mUnixTimeProvider.selectPreferredDay(unixTime);
    }

    protected boolean isInPlayback() {
        return mInPlayback;
    }

    protected boolean isInStreamSupport() {
        FragmentActivity activity = getActivity();
        // True only while attached and a fragment tagged TAG_PLAY_SUPPORT is in the host's support
        // fragment manager; false when getActivity returns null.
        return activity != null
                && activity.getSupportFragmentManager().findFragmentByTag("TAG_PLAY_SUPPORT") != null;
    }
}
