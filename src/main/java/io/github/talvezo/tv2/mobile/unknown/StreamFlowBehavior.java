package io.github.talvezo.tv2.mobile.unknown;

import androidx.annotation.Nullable;

import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.models.StreamFlow;

/**
 * Provides the stream flow and selects channels in it.
 */
public interface StreamFlowBehavior {
    /**
     * Returns the current stream flow.
     *
     * @return current {@link StreamFlow}
     */
    @Nullable
    StreamFlow getStreamFlow();

    /**
     * Selects channel in the flow.
     *
     * @param channel channel
     */
    void selectChannel(Channel channel);
}
