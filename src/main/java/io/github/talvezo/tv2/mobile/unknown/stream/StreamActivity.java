/*
 * Abstract base activity that holds the current stream flow and preferred EPG day across
 * configuration changes and turns a prepare call into playback. prepare asks MobileStreamSupport
 * for options still to be chosen; if any remain it attaches the play support fragment, otherwise
 * it builds a StreamInfo, adds the PIN and target package and calls init, which has
 * StreamViewModel load the stream. The view model's stream LiveData then drives runPlayer, which
 * opens PlaybackActivity or launches another app, and its error LiveData is routed to the error
 * repository and onError. prepare relies on resolveDependencies having set mSettingsManager.
 */
package io.github.talvezo.tv2.mobile.unknown.stream;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import io.github.talvezo.tv2.mobile.di.FeatureUtils;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;
import io.github.talvezo.tv2.mobile.domain.ChannelRepository;
import io.github.talvezo.tv2.mobile.features.channel.details.mobile.presentation.PlaySupportFragment;
import io.github.talvezo.tv2.mobile.features.playback.mobile.presentation.PlaybackActivity;
import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.models.Program;
import io.github.talvezo.tv2.mobile.models.StreamFlow;
import io.github.talvezo.tv2.mobile.models.StreamInfo;
import io.github.talvezo.tv2.mobile.models.WorkflowDestination;
import io.github.talvezo.tv2.mobile.unknown.BaseException;
import io.github.talvezo.tv2.mobile.unknown.IPlaySupportProvider;
import io.github.talvezo.tv2.mobile.unknown.IPreferredDayHolder;
import io.github.talvezo.tv2.mobile.unknown.Preconditions;
import io.github.talvezo.tv2.mobile.unknown.Preferences;
import io.github.talvezo.tv2.mobile.unknown.StreamFlowBehavior;
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseActivity;
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsManager;
import io.github.talvezo.tv2.mobile.utils.ApplicationUtils;

import java.util.Set;

/**
 * Base activity which prepares a stream of the selected channel and launches
 * either the built-in playback or an external player.
 * Works together with the play support fragment when extra options must be chosen.
 */
@Deprecated
public abstract class StreamActivity extends BaseActivity
        implements IPlaySupportProvider, StreamFlowBehavior, IPreferredDayHolder {

    /**
     * KEY_PREFERRED_DAY
     * extra and saved state key of the preferred day
     */
    public static final String KEY_PREFERRED_DAY = "KEY_PREFERRED_DAY";

    /**
     * KEY_STREAM_FLOW key of save instance state to proper fill workflow
     */
    public static final String KEY_STREAM_FLOW = "KEY_STREAM_FLOW";

    /**
     * REQUEST_CODE_SCHEDULE
     */
    public static final int REQUEST_CODE_SCHEDULE = 7;

    // Repository and params.
    private StreamFlow mStreamFlow;
    /**
     * Unix time of the selected day, 0 when none; reset to 0 when a different channel is selected.
     */
    private long mPreferredDay;
    private SettingsManager mSettingsManager;
    private ChannelRepository mChannelRepository;
    private String mAppPackageName;

    private StreamViewModel mStreamViewModel;

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this activity, so the same StreamViewModel survives configuration changes.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this, StreamViewModel.getFactory());
        mStreamViewModel = viewModelProvider.get(StreamViewModel.class);


        // Package of this app; used as the target package while running inside PlaybackActivity.
        mAppPackageName = getApplicationInfo().packageName;
        // Read in both branches but used only on first creation; a restore takes the day from
        // saved state.
        final long preferredDay = getIntent().getLongExtra(KEY_PREFERRED_DAY, 0);
        if (savedInstanceState == null) {
            mStreamFlow = getIntent().getParcelableExtra(KEY_STREAM_FLOW);
            // A missing extra yields an empty flow, so mStreamFlow is non-null after first
            // creation.
            if (mStreamFlow == null) mStreamFlow = new StreamFlow();
            mPreferredDay = preferredDay;
        } else {
            mStreamFlow = savedInstanceState.getParcelable(KEY_STREAM_FLOW);
            mPreferredDay = savedInstanceState.getLong(KEY_PREFERRED_DAY, 0);
        }

        // Observers use this activity as lifecycle owner, so LiveData stops delivering once it is
        // destroyed.
        initObservers();
    }

    @CallSuper
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // The flow must be kept when the configuration changes (turn screen, change locale etc.).
        outState.putParcelable(KEY_STREAM_FLOW, mStreamFlow);

        // The selected epg day must be kept when the configuration changes.
        outState.putLong(KEY_PREFERRED_DAY, mPreferredDay);
    }

    @CallSuper
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // read preferred time from schedule
        if (REQUEST_CODE_SCHEDULE == requestCode
                && Activity.RESULT_OK == resultCode
                && null != data) {
            // A result without the extra yields 0, which clears the preferred day.
            mPreferredDay = data.getLongExtra(KEY_PREFERRED_DAY, 0);
        }
    }

    @CallSuper
    @Override
    public void prepare() {
        // getAppSettings blocks the calling thread until the settings file has been read.
        final Set<String> options = MobileStreamSupport.obtainSupportOptions(
                mStreamFlow.getChannel(), mSettingsManager.getAppSettings(), isOverlayMode());

        // Remaining options mean the user has to choose first; the fragment takes over and no
        // stream is started here.
        if (!options.isEmpty()) {
            PlaySupportFragment.attachNewInstance(this, mStreamFlow, options);
            return;
        }

        StreamInfo stream = StreamFlowUtils.toStreamInfo(mStreamFlow);
        // A null result from toStreamInfo means nothing is started.
        if (stream != null) {
            // The stored PIN is attached only for protected channels.
            if (stream.getChannel().isProtected()) {
                stream.setPin(mSettingsManager.getAppSettings().getPin());
            }
            // Example: inside PlaybackActivity the target is this app's own package; elsewhere it
            // is the player package from settings, which runPlayer compares against this app.
            stream.setPackageName(isOverlayMode() ? mAppPackageName
                    : mSettingsManager.getAppSettings().getPlayerPackageName());
            init(stream);
        }
    }

    @CallSuper
    @Override
    public void init(StreamInfo stream) {
        Program program = stream.getChannel().getProgram();
        Integer fromStart = null;
        // Only for a program of type 2 is its start passed as the starting position; otherwise
        // fromStart stays null.
        if (program != null && 2 == program.getType())
            fromStart = program.getStart();

        mStreamViewModel.loadStream(stream, fromStart, isOverlayMode());
    }

    @CallSuper
    @Override
    public void selectChannel(Channel channel) {
        // Example: switching from channel id 5 to id 7 resets the preferred day to 0, while
        // selecting id 5 again keeps it.
        if (!theSameChannels(mStreamFlow.getChannel(), channel)) {
            mPreferredDay = 0;
        }
        mStreamFlow.setChannel(channel);
    }

    @Override
    public StreamFlow getStreamFlow() {
        return mStreamFlow;
    }

    @Override
    public long getPreferredDay() {
        return mPreferredDay;
    }

    @Override
    public void selectPreferredDay(long unixTime) {
        mPreferredDay = unixTime;
    }

    @Override
    protected void resolveDependencies() {
        InnerApi innerApi = FeatureUtils.getFeature(this, InnerApi.class);
        mSettingsManager = innerApi.getSettingsManager();
        mChannelRepository = innerApi.getChannelRepository();
    }

    private void initObservers() {
        mStreamViewModel.getErrorLiveData().observe(this, throwable -> {
            // Handed to the error repository as well, which drops a stored PIN the server refused (13).
            FeatureUtils.getFeature(this, InnerApi.class).getErrorRepository().handleError("StreamActivity", throwable);
            onError(throwable);
        });
        // Each StreamInfo the view model emits starts a player.
        mStreamViewModel.getStreamInfoLiveData().observe(this, this::runPlayer);
    }

    private boolean isOverlayMode() {
        return this instanceof PlaybackActivity;
    }

    private void runPlayer(@NonNull StreamInfo stream) {
        Preconditions.checkNotNull(stream);
        String myPackage = getApplicationInfo().packageName;
        // Inside PlaybackActivity a stream for this app's package does not reopen PlaybackActivity
        // and falls through to ApplicationUtils.launch instead.
        if (stream.getPackageName().equals(myPackage) && !isOverlayMode()) {
            InnerApi innerApi = FeatureUtils.getFeature(this, InnerApi.class);
            Preferences preferences = innerApi.getPreferences();
            // Groups are requested for the PLAYBACK destination in the current locale before
            // PlaybackActivity starts.
            mChannelRepository.obtainGroups(preferences.getLocale(), WorkflowDestination.PLAYBACK);

            PlaybackActivity.startActivity(this, getStreamFlow(), getPreferredDay(), stream);
            return;
        }

        try {
            String onHoldPackage = stream.getPackageName();
            String componentName = ApplicationUtils.getComponentName(this, stream.getPackageName());
            ApplicationUtils.launch(this, stream.getVideoLocation(), onHoldPackage, componentName);
        } catch (BaseException e) {
            // A BaseException from resolving the component or launching goes to onError instead of
            // escaping.
            onError(e);
        }
    }

    /**
     * wrapPreferredDay
     * puts the preferred day into the intent
     *
     * @param data  intent
     * @param value time
     */
    protected void wrapPreferredDay(Intent data, long value) {
        data.putExtra(KEY_PREFERRED_DAY, value);
    }

    /**
     * Builds a result intent carrying only the preferred day, in the form onActivityResult reads
     * for REQUEST_CODE_SCHEDULE.
     */
    protected Intent getWrappedPreferredDay(long value) {
        Intent data = new Intent();
        wrapPreferredDay(data, value);
        return data;
    }

    /**
     * theSameChannels
     * Compare selected channels on different streams.
     *
     * @param channel1 Channel which currently play
     * @param channel2 Channel which want to play
     * @return true if channels identical, false if different.
     */
    private boolean theSameChannels(Channel channel1, Channel channel2) {
        // The same reference, both null included, counts as the same channel; otherwise both must
        // be non-null with equal ids.
        return channel1 == channel2
                || channel1 != null && channel2 != null && channel1.getId() == channel2.getId();
    }
}
