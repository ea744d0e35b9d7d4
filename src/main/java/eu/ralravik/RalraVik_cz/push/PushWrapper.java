/*
 * Decorates a Push so that addChannel is filtered by the user's push settings, while every other
 * call is forwarded unchanged.
 */
package eu.ralravik.RalraVik_cz.push;

import eu.ralravik.RalraVik_cz.data.pushNotificationSettings.GlobalTypes;
import eu.ralravik.RalraVik_cz.utils.settings.Settings;
import eu.ralravik.javalib.push.Channel;
import eu.ralravik.javalib.push.Push;

/**
 * Channels rejected by addChannel are dropped here and never reach the wrapped Push; removal calls
 * are forwarded without the same check.
 */
class PushWrapper implements Push {
    private final Push push;

    public PushWrapper(Push push) {
        this.push = push;
    }

    @Override
    public void addChannel(Channel channel) {

        // permanent channels are always added, others only when push is enabled
        // globally and for the channel's type; otherwise the channel is dropped
        if (channel.isPermanent() ||
                Settings.getBool(Settings.Keys.PUSH_ENABLED) && GlobalTypes.isPushEnabled(channel)) {
            push.addChannel(channel);
        }

    }

    @Override
    public String getUserToken() {
        return push.getUserToken();
    }

    @Override
    public boolean hasChannel(String id) {
        return push.hasChannel(id);
    }

    @Override
    public void invalidateUserToken() {
        push.invalidateUserToken();
    }

    @Override
    public void removeAllChannelByTag(String tag) {
        push.removeAllChannelByTag(tag);
    }

    @Override
    public void removeChannel(Channel channel) {
        push.removeChannel(channel);
    }

    @Override
    public void subscribeAll() {
        // subscribeAll and unSubscribeAll are not filtered here; PushFactory.enableChanged decides
        // between them from PUSH_ENABLED.
        push.subscribeAll();
    }

    @Override
    public void unSubscribeAll() {
        push.unSubscribeAll();
    }

    @Override
    public void updateSettings() {
        push.updateSettings();
    }

    @Override
    public void updateSubscribes() {
        push.updateSubscribes();
    }

}
