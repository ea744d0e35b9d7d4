/*
 * Builds push subscription request URLs from format strings and hands each one to a UrlLoader.
 * Each operation fills its format with the stored user token. Channel operations add a URL-encoded
 * JSON list of channel names, and settings operations add the current value from
 * PushSettingsProvider. setUserToken should be called before any request; until then the token
 * field is null and String.format writes the text "null" in its place.
 */
package eu.ralravik.javalib.push;

import eu.ralravik.javalib.dependency.json.JSONWrapper;

import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;

public final class SubscriberImpl implements Subscriber {
    private final JSONWrapper jsonWrapper;
    private final UrlLoader urlLoader;
    /**
     * Every format is filled by String.format in a fixed argument order: subscribe and unsubscribe
     * take token then channel JSON, the all format takes token, channel JSON and settings, and the
     * token and settings formats take token then settings.
     */
    private final String subscribeUrlFormat;
    private final String unSubscribeUrlFormat;
    private final String subscribeTokenUrlFormat;
    private final String subscribeAllUrlFormat;
    private final String subscribeSettingsUrlFormat;
    /**
     * Null until setUserToken succeeds; after that it is always non-empty.
     */
    private String token;
    private PushSettingsProvider pushSettingsProvider;

    public SubscriberImpl(
            JSONWrapper jsonWrapper,
            UrlLoader urlLoader,
            PushSettingsProvider pushSettingsProvider,
            String subscribeUrlFormat,
            String unSubscribeUrlFormat,
            String subscribeTokenUrlFormat,
            String subscribeAllUrlFormat,
            String subscribeSettingsUrlFormat) {
        this.jsonWrapper = jsonWrapper;
        this.urlLoader = urlLoader;
        this.subscribeUrlFormat = subscribeUrlFormat;
        this.unSubscribeUrlFormat = unSubscribeUrlFormat;
        this.subscribeTokenUrlFormat = subscribeTokenUrlFormat;
        this.subscribeAllUrlFormat = subscribeAllUrlFormat;
        this.subscribeSettingsUrlFormat = subscribeSettingsUrlFormat;
        this.pushSettingsProvider = pushSettingsProvider;
    }

    /**
     * Rejects null or empty sets before any URL is built.
     */
    private void checkChannels(Set<Channel> channels) {
        if (channels == null || channels.isEmpty()) {
            throw new IllegalArgumentException("EXCEPTION_MESSAGE_INVALID_CHANNELS");
        }
    }

    /**
     * The wrapper overrides only onFailed, so the caller's listener hears only about failures from
     * the loader.
     */
    private void loadUrl(final Listener listener, String url) {
        urlLoader.load(url, new Listener() {
            @Override
            public void onFailed() {
                listener.onFailed();
            }
        });
    }

    /**
     * Channel names go into a set, so two channels with the same name produce one entry. The JSON
     * is URL-encoded with the single-argument URLEncoder.encode, which uses the platform default
     * charset, so it can be placed inside a URL.
     */
    public String getChannelsJson(Set<Channel> channels) {
        checkChannels(channels);
        Set<String> channelNames = new HashSet<>();
        for (Channel channel : channels) {
            channelNames.add(channel.getChannel());
        }
        String json = jsonWrapper.JSONFromCollection(channelNames);
        return  URLEncoder.encode(json);
    }

    @Override
    public void setUserToken(String token) {
        if (token == null || token.equals("")) {
            throw new IllegalArgumentException("EXCEPTION_MESSAGE_INVALID_TOKEN");
        }
        this.token = token;
    }

    @Override
    public void subscribe(Set<Channel> channels, Listener listener) {
        checkChannels(channels);
        loadUrl(listener, String.format(subscribeUrlFormat, token, getChannelsJson(channels)));
    }

    @Override
    public void subscribeAll(Set<Channel> channels, Listener listener) {
        checkChannels(channels);
        // The settings value is read from the provider at call time, so each request carries the
        // provider's current value.
        loadUrl(listener, String.format(subscribeAllUrlFormat, token, getChannelsJson(channels), pushSettingsProvider.get()));
    }

    @Override
    public void subscribeSettings(Listener listener) {
        loadUrl(listener, String.format(subscribeSettingsUrlFormat, token, pushSettingsProvider.get()));
    }

    @Override
    public void subscribeToken(Listener listener) {
        loadUrl(listener, String.format(subscribeTokenUrlFormat, token, pushSettingsProvider.get()));
    }

    @Override
    public void unSubscribe(Set<Channel> channels, Listener listener) {
        checkChannels(channels);
        loadUrl(listener, String.format(unSubscribeUrlFormat, token, getChannelsJson(channels)));
    }

    @Override
    public void unSubscribeAll(Listener listener) {
        // Removing all subscriptions sends the same request as subscribeToken, which carries no
        // channel list.
        subscribeToken(listener);
    }
}
