package eu.ralravik.javalib.push;

import java.util.Set;

/**
 * Push subscriber: the subscribed channels and the changes not yet published.
 */
public interface User {

    void addChannel(Channel channel);

    /**
     * Channels added since the last published change.
     */
    Set<Channel> getAddedChannels();

    Set<Channel> getChannels();

    /**
     * Channels removed since the last published change.
     */
    Set<Channel> getRemovedChannels();

    /**
     * Compares channel names only, not whole channels.
     */
    boolean hasChannel(String channelName);

    /**
     * Marks the pending changes as published.
     */
    void notifyPublishFinished();

    /**
     * Removes every channel whose tag equals the given one.
     */
    void removeAllChannelByTag(String tag);

    void removeChannel(Channel channel);

    void setChannels(Set<Channel> channels);

    /**
     * Persists the channel set.
     */
    interface DataStorage {
        Set<Channel> getChannels();

        void setChannels(Set<Channel> channels);
    }
}
