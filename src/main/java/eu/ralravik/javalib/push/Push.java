package eu.ralravik.javalib.push;

/**
 * Push channel subscription operations. Most of them act asynchronously through a token load.
 */
public interface Push {

    /**
     * Adds channel
     *
     * @param channel the channel
     */
    void addChannel(Channel channel);

    /**
     * Returns instance's user token
     *
     * @return current user token
     */
    String getUserToken();

    /**
     * Check if a channel of the given name is subscribed
     *
     * @param channelName
     * @return flag indicating if channel is subscribed
     */
    boolean hasChannel(String channelName);

    /**
     * Request new user token
     */
    void invalidateUserToken();

    /**
     * Remove all channels having given tag
     *
     * @param tag the tag
     */
    void removeAllChannelByTag(String tag);

    /**
     * Remove channel
     *
     * @param channel the channel
     */
    void removeChannel(Channel channel);

    /**
     * Subscribe all channels
     */
    void subscribeAll();

    /**
     * Clears all subscribed channels except permanent ones
     */
    void unSubscribeAll();

    /**
     * Subscribe push settings
     */
    void updateSettings();

    /**
     * Updates channel subscriptions - subscribe & unsubscribe
     */
    void updateSubscribes();
}
