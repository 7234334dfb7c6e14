package io.github.talvezo.tv2.mobile.models;

import java.util.List;

/**
 * <p>Wrapper for collection of {@link Channel channels}</p>
 */
public class ChannelsCollection {

    private List<Channel> channels;

    /**
     * Nothing here assigns the list, so it stays null unless filled from outside.
     */
    public List<Channel> getChannels() {
        return channels;
    }
}
