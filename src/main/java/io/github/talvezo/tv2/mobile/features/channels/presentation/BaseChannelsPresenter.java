/*
 * Drives a channels view from an interactor. begin subscribes to the loading and channel streams
 * and applies their values to the view on the Android main thread. end disposes both subscriptions
 * and can also release the interactor. Refresh and favorite toggles go to the interactor, and item
 * clicks go to the stream-flow behavior. Subclasses react to each list shown through
 * onLoadedChannels and reach the collaborators through package-private getters.
 */
package io.github.talvezo.tv2.mobile.features.channels.presentation;

import io.github.talvezo.tv2.mobile.features.channels.models.ChannelsPresenterDependencies;
import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.unknown.IPlaySupportProvider;
import io.github.talvezo.tv2.mobile.unknown.StreamFlowBehavior;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BaseChannelsPresenter implements ChannelsContract.Presenter {

    /**
     * Quiet period for the channel stream: a list is shown only once 300 ms pass with no newer
     * one, so lists arriving 100 ms apart show just the last.
     */
    private static final int DELAY_MILLISECONDS = 300;

    /**
     * Starts as an empty disposable so end can dispose it safely even when begin never ran.
     */
    private Disposable mLoadingSubscription = Disposables.empty();

    private Disposable mChannelsSubscription = Disposables.empty();

    private final ChannelsContract.View mChannelsView;

    private final ChannelsContract.Interactor mChannelsInteractor;

    private final StreamFlowBehavior mStreamFlowBehavior;

    private final IPlaySupportProvider mPlaySupportProvider;

    BaseChannelsPresenter(ChannelsPresenterDependencies params) {
        mChannelsView = params.getChannelsView();
        mChannelsInteractor = params.getChannelsInteractor();
        mStreamFlowBehavior = params.getStreamFlowBehavior();
        mPlaySupportProvider = params.getPlaySupportProvider();
    }

    /**
     * Called on the main thread just after the view shows the list, or with an empty list after
     * the view shows its no-channels state.
     */
    protected abstract void onLoadedChannels(List<Channel> channels);

    @Override
    public void begin() {
        // Values are moved to the main thread before the view is touched: true shows progress and
        // false hides it.
        mLoadingSubscription = mChannelsInteractor.loadingStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loading -> {
                    if (loading)
                        mChannelsView.showProgress();
                    else
                        mChannelsView.hideProgress();
                });

        // Debouncing comes before the thread switch, so waiting happens off the main thread and
        // only the surviving list reaches the view.
        mChannelsSubscription = mChannelsInteractor.channelsStream()
                .debounce(DELAY_MILLISECONDS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(optional -> {
                    if (optional.isPresent()) {
                        final List<Channel> channels = optional.get();
                        mChannelsView.showChannels(channels);
                        onLoadedChannels(channels);
                    } else {
                        mChannelsView.showNoChannels();
                        onLoadedChannels(Collections.emptyList());
                    }
                });
    }

    @Override
    public void end(boolean releaseInteractor) {
        // Both subscriptions are disposed first so no late value reaches the view. The interactor
        // is released only on request, so a caller passing false keeps its pending favorite
        // updates alive.
        mChannelsSubscription.dispose();
        mLoadingSubscription.dispose();

        if (releaseInteractor)
            mChannelsInteractor.release();
    }

    @Override
    public void refresh() {
        mChannelsInteractor.refreshChannels();
    }

    @Override
    public void onItemClick(Channel channel, boolean play) {
        mStreamFlowBehavior.selectChannel(channel);
    }

    @Override
    public void onToggleFavorite(Channel channel) {
        // Asks for the opposite of the channel's current flag, so a favorite channel becomes
        // non-favorite. The shown list is not edited here.
        mChannelsInteractor.setFavoriteState(channel.getId(), !channel.isFavorite());
    }

    final ChannelsContract.View getChannelsView() {
        return mChannelsView;
    }

    final ChannelsContract.Interactor getChannelsInteractor() {
        return mChannelsInteractor;
    }

    final StreamFlowBehavior getStreamFlowBehavior() {
        return mStreamFlowBehavior;
    }

    final IPlaySupportProvider getPlaySupportProvider() {
        return mPlaySupportProvider;
    }
}
