/*
 * Identifies a push subscription by a non-null channel name and an optional tag. Equality and
 * hashing use both, and two null tags count as equal. toString writes "channel;tag", which
 * fromString splits back, and tags registered in a static set mark channels as permanent.
 */
package eu.ralravik.javalib.push;

import eu.ralravik.javalib.utils.HashCodeBuilder;

import java.util.HashSet;
import java.util.Set;

public class Channel {

    public static final String CUSTOM_NOTIFICATION_TAG = "CUSTOM_NOTIFICATION";

    private String channel;
    private String tag;
    private volatile int hashCode;
    private static final Set<String> permanentTags = new HashSet<>();

    public Channel(String channel, String tag) {
        if (channel != null) {
            this.channel = channel;
            this.tag = tag;
        } else {
            throw new RuntimeException("Channel can't be null");
        }
    }

    public static Channel fromString(String channel) {
        // The greedy first group splits at the last semicolon: "a;b;c" gives channel "a;b" and tag
        // "c", and "a;" gives an empty tag. Text without a semicolon, or with nothing before it,
        // gives null.
        return channel.matches("(.+);(.*)") ? new Channel(channel.replaceAll("(.+);(.*)", "$1"), channel.replaceAll("(.+);(.*)", "$2")) : null;
    }

    public static void registerPermanentTag(String tag) {
        permanentTags.add(tag);
    }

    @Override
    public boolean equals(Object object) {
        boolean flag = false;
        if (object instanceof Channel) {
            Channel c = (Channel) object;
            flag = channel.equals(c.channel) && (tag == c.tag || tag != null && tag.equals(c.tag));
        }
        return flag;
    }

    public String getChannel() {
        return channel;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public int hashCode() {
        // The hash is cached on first use; 0 marks it as not yet computed.
        int h = hashCode;
        if (h == 0) {
            h = HashCodeBuilder.getBuilder().addValue(channel).addValue(tag).toHashCode();
            hashCode = h;
        }
        return h;
    }

    public boolean isPermanent() {
        return permanentTags.contains(tag);
    }

    @Override
    public String toString() {
        return String.format("%s;%s", channel, tag);
    }
}
