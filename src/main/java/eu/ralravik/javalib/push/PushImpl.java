/*
 * Implements Push over a User that keeps the channel set, a Subscriber that sends changes, and a
 * UserTokenManager that supplies the token. Channel edits and hasChannel only touch User. The four
 * subscribe operations first load a token, record it in lastUsedToken, then send the matching
 * request. Every token-load failure and every Subscriber failure goes to ReSubscribeScheduler, and
 * a token change during any load triggers a full resubscribe with the new token.
 */
package eu.ralravik.javalib.push;

import java.util.HashSet;
import java.util.Set;

public class PushImpl implements Push {

    private final User user;
    private final Subscriber subscriber;
    private final UserTokenManager tokenManager;
    private final ReSubscribeScheduler reSubscribeScheduler;
    /**
     * Token from the last successful load; null before one and after invalidateUserToken.
     */
    private String lastUsedToken;

    public PushImpl(User user, Subscriber subscriber, UserTokenManager tokenManager, ReSubscribeScheduler reSubscribeScheduler) {
        this.user = user;
        this.subscriber = subscriber;
        this.tokenManager = tokenManager;
        this.reSubscribeScheduler = reSubscribeScheduler;
    }

    private void scheduleResubscribe() {
        reSubscribeScheduler.scheduleResubscribe();
    }

    /**
     * Sends the whole channel set; with no channels it only registers the token through
     * subscribeToken.
     */
    private void subscribeAllWithToken(String token) {
        Subscriber.Listener listener = new Subscriber.Listener() {
            @Override
            public void onFailed() {
                scheduleResubscribe();
            }
        };
        subscriber.setUserToken(token);
        user.notifyPublishFinished();
        Set<Channel> channels = user.getChannels();
        if (channels.isEmpty()) {
            subscriber.subscribeToken(listener);
        } else {
            subscriber.subscribeAll(channels, listener);
        }
    }

    private void subscribeSettingsWithToken(String token) {
        subscriber.setUserToken(token);
        subscriber.subscribeSettings(new Subscriber.Listener() {
            @Override
            public void onFailed() {
                scheduleResubscribe();
            }
        });
    }

    /**
     * Sends only pending additions and removals; when both are empty no Subscriber call is made,
     * so the listener never fires.
     */
    private void subscribeWithToken(String token) {
        Set<Channel> addedChannels = user.getAddedChannels();
        Set<Channel> removedChannels = user.getRemovedChannels();
        user.notifyPublishFinished();
        subscriber.setUserToken(token);
        Subscriber.Listener listener = new Subscriber.Listener() {
            @Override
            public void onFailed() {
                scheduleResubscribe();
            }
        };
        if (!addedChannels.isEmpty()) {
            subscriber.subscribe(addedChannels, listener);
        }
        if (!removedChannels.isEmpty()) {
            subscriber.unSubscribe(removedChannels, listener);
        }
    }

    /**
     * Drops every channel whose tag is not registered as permanent and stores the rest in User.
     * For example, if one channel has a permanent tag and another has tag "x", only the first is
     * kept and sent as the full set. If none remain, the subscriber unsubscribes everything.
     */
    private void unSubscribeAllWithToken(String token) {
        Subscriber.Listener listener = new Subscriber.Listener() {
            @Override
            public void onFailed() {
                scheduleResubscribe();
            }
        };
        subscriber.setUserToken(token);
        user.notifyPublishFinished();
        Set<Channel> channels = user.getChannels();
        Set<Channel> newChannels = new HashSet<Channel>();
        for (Channel channel : channels) {
            if (channel.isPermanent()) {
                newChannels.add(channel);
            }
        }
        user.setChannels(newChannels);
        if (newChannels.isEmpty()) {
            subscriber.unSubscribeAll(listener);
        } else {
            subscriber.subscribeAll(newChannels, listener);
        }
    }

    @Override
    public void addChannel(Channel channel) {
        user.addChannel(channel);
    }

    @Override
    public String getUserToken() {
        return lastUsedToken;
    }

    @Override
    public boolean hasChannel(String channelName) {
        return user.hasChannel(channelName);
    }

    @Override
    public void invalidateUserToken() {
        // Cleared before the token manager is asked, so getUserToken returns null until a later
        // load finishes.
        lastUsedToken = null;
        tokenManager.invalidateToken();
    }

    @Override
    public void removeAllChannelByTag(String tag) {
        user.removeAllChannelByTag(tag);
    }

    @Override
    public void removeChannel(Channel channel) {
        user.removeChannel(channel);
    }

    @Override
    public void subscribeAll() {
        tokenManager.loadToken(new UserTokenManagerListener() {
            @Override
            public void onFinishedImpl(String token) {
                subscribeAllWithToken(token);
            }
        });
    }

    @Override
    public void unSubscribeAll() {
        tokenManager.loadToken(new UserTokenManagerListener() {
            @Override
            public void onFinishedImpl(String token) {
                unSubscribeAllWithToken(token);
            }
        });
    }

    @Override
    public void updateSettings() {
        tokenManager.loadToken(new UserTokenManagerListener() {
            @Override
            public void onFinishedImpl(String token) {
                subscribeSettingsWithToken(token);
            }
        });
    }

    @Override
    public void updateSubscribes() {
        tokenManager.loadToken(new UserTokenManagerListener() {
            @Override
            public void onFinishedImpl(String token) {
                subscribeWithToken(token);
            }
        });
    }

    /**
     * Common handling for token loads, made final so each operation only supplies onFinishedImpl.
     */
    private abstract class UserTokenManagerListener implements UserTokenManager.Listener {

        @Override
        public final void onFailed() {
            scheduleResubscribe();
        }

        @Override
        public final void onFinished(String token) {
            // Recorded before the operation runs, so getUserToken reflects the token the request
            // used.
            lastUsedToken = token;
            onFinishedImpl(token);
        }

        protected abstract void onFinishedImpl(String token);

        @Override
        public final void onTokenChanged(String newToken) {
            // A changed token always leads to a full subscribe, whatever operation started the
            // load.
            subscribeAllWithToken(newToken);
        }

        @Override
        public final void serviceNotAvailable() {
            // Without a token service nothing is sent, but User is still told the publish has
            // finished.
            user.notifyPublishFinished();
        }
    }
}
