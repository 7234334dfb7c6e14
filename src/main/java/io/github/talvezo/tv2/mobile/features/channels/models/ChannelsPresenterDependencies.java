/*
 * Gathers what a channels presenter needs into one object, assembled through a nested Builder. The
 * Builder collects values fluently, and build refuses to create an instance unless the view,
 * interactor, stream-flow behavior and play-support provider are all set. It then copies every
 * collected value into a fresh instance through that instance's setters. The result stays mutable
 * through its public setters, so holders can replace a value after building.
 */
package io.github.talvezo.tv2.mobile.features.channels.models;

import android.os.Bundle;

import io.github.talvezo.tv2.mobile.features.channels.presentation.ChannelsContract;
import io.github.talvezo.tv2.mobile.unknown.IPlaySupportProvider;
import io.github.talvezo.tv2.mobile.unknown.StreamFlowBehavior;

@SuppressWarnings({
        "unused",
        "WeakerAccess"
})
public final class ChannelsPresenterDependencies {

    private Bundle mSavedInstanceState;

    private ChannelsContract.View mChannelsView;

    private ChannelsContract.Interactor mChannelsInteractor;

    private StreamFlowBehavior mStreamFlowBehavior;

    private IPlaySupportProvider mPlaySupportProvider;

    private boolean mFirstCreating;

    // Being private, this constructor means instances are made only by Builder.build.
    private ChannelsPresenterDependencies() {
    }

    public Bundle getSavedInstanceState() {
        return mSavedInstanceState;
    }

    public void setSavedInstanceState(Bundle savedInstanceState) {
        mSavedInstanceState = savedInstanceState;
    }

    public ChannelsContract.View getChannelsView() {
        return mChannelsView;
    }

    public void setChannelsView(ChannelsContract.View channelsView) {
        mChannelsView = channelsView;
    }

    public ChannelsContract.Interactor getChannelsInteractor() {
        return mChannelsInteractor;
    }

    public void setChannelsInteractor(ChannelsContract.Interactor channelsInteractor) {
        mChannelsInteractor = channelsInteractor;
    }

    public StreamFlowBehavior getStreamFlowBehavior() {
        return mStreamFlowBehavior;
    }

    public void setStreamFlowBehavior(StreamFlowBehavior streamFlowBehavior) {
        mStreamFlowBehavior = streamFlowBehavior;
    }

    public IPlaySupportProvider getPlaySupportProvider() {
        return mPlaySupportProvider;
    }

    public void setPlaySupportProvider(IPlaySupportProvider playSupportProvider) {
        mPlaySupportProvider = playSupportProvider;
    }

    public boolean isFirstCreating() {
        return mFirstCreating;
    }

    public void setFirstCreating(boolean firstCreating) {
        mFirstCreating = firstCreating;
    }

    public static class Builder {

        private Bundle mBundle;

        private ChannelsContract.View mChannelsView;

        private ChannelsContract.Interactor mChannelsInteractor;

        private StreamFlowBehavior mStreamFlowBehavior;

        private IPlaySupportProvider mPlaySupportProvider;

        /**
         * Defaults to true, so a Builder that never calls firstCreating produces an object marked
         * as first creation.
         */
        private boolean mFirstCreating = true;

        public Builder() {
        }

        /**
         * The saved-state bundle is optional: build accepts null here, as happens when nothing was
         * saved.
         */
        public Builder savedInstanceState(Bundle bundle) {
            mBundle = bundle;
            return this;
        }

        public Builder view(ChannelsContract.View view) {
            mChannelsView = view;
            return this;
        }

        public Builder interactor(ChannelsContract.Interactor interactor) {
            mChannelsInteractor = interactor;
            return this;
        }

        public Builder streamFlowBehavior(StreamFlowBehavior streamFlowBehavior) {
            mStreamFlowBehavior = streamFlowBehavior;
            return this;
        }

        public Builder playSupportProvider(IPlaySupportProvider playSupportProvider) {
            mPlaySupportProvider = playSupportProvider;
            return this;
        }

        public Builder firstCreating(boolean firstCreating) {
            mFirstCreating = firstCreating;
            return this;
        }

        public ChannelsPresenterDependencies build() {
            // Checks only the four collaborators, so a missing bundle is fine, but any one missing
            // collaborator throws before an instance exists. The message starts with the Builder's
            // canonical class name.
            if (anyIsNull(mChannelsView, mChannelsInteractor, mStreamFlowBehavior, mPlaySupportProvider)) {
                throw new IllegalStateException(getClass().getCanonicalName() + " hasn't enough params");
            }

            // Values are copied only at this point, so later calls on the same Builder do not
            // affect an object already built, and the Builder can be reused to build another.
            final ChannelsPresenterDependencies result = new ChannelsPresenterDependencies();
            result.setChannelsView(mChannelsView);
            result.setChannelsInteractor(mChannelsInteractor);
            result.setPlaySupportProvider(mPlaySupportProvider);
            result.setStreamFlowBehavior(mStreamFlowBehavior);
            result.setSavedInstanceState(mBundle);
            result.setFirstCreating(mFirstCreating);

            return result;
        }

        /**
         * Returns true when the array itself is null or when any element is null, and false for an
         * empty array. For example, anyIsNull(view, null) is true and anyIsNull() is false.
         */
        private boolean anyIsNull(Object... objects) {
            if (objects != null) {
                for (Object object : objects)
                    if (object == null)
                        return true;
            } else
                return true;
            return false;
        }
    }
}
