/*
 * Keeps a user's push channel set in memory, copied from the data storage at construction and
 * written back after every change. Adds and removals are also recorded in two pending sets until
 * notifyPublishFinished clears them; adding a channel cancels its pending removal, and removing
 * cancels its pending add. Every method locks the instance, and the getters return copies.
 */
package eu.ralravik.javalib.push;

import java.util.HashSet;
import java.util.Set;

/**
 * Channel set kept in the data storage, with the added and removed channels pending until
 * notifyPublishFinished.
 */
public class UserImpl implements User {

    private final DataStorage dataStorage;
    private final Set<Channel> channels;
    private final Set<Channel> addedChannels = new HashSet<Channel>();
    private final Set<Channel> removedChannels = new HashSet<Channel>();

    public UserImpl(DataStorage dataStorage) {
        this.dataStorage = dataStorage;
        // Copies the stored set, so edits stay local until save() writes them back.
        channels = new HashSet<Channel>(dataStorage.getChannels());
    }

    private void save() {
        dataStorage.setChannels(new HashSet<Channel>(channels));
    }

    @Override
    public synchronized void addChannel(Channel channel) {
        if (channels.add(channel)) {
            // Removing A and then adding it back before a publish leaves added={A} and removed={}.
            removedChannels.remove(channel);
            addedChannels.add(channel);
            save();
        }
    }

    @Override
    public synchronized Set<Channel> getAddedChannels() {
        return new HashSet<Channel>(addedChannels);
    }

    @Override
    public synchronized Set<Channel> getChannels() {
        return new HashSet<Channel>(channels);
    }

    @Override
    public synchronized Set<Channel> getRemovedChannels() {
        return new HashSet<Channel>(removedChannels);
    }

    @Override
    public synchronized boolean hasChannel(String channelName) {
        for (Channel channel : channels) {
            if (channel.getChannel().equals(channelName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized void notifyPublishFinished() {
        addedChannels.clear();
        removedChannels.clear();
    }

    @Override
    public synchronized void removeAllChannelByTag(String tag) {
        // Iterates over a copy because removeChannel changes channels. A null tag removes the
        // channels whose tag is null.
        for (Channel channel : getChannels()) {
            if (tag == null ? channel.getTag() == null : tag.equals(channel.getTag())) {
                removeChannel(channel);
            }
        }
    }

    @Override
    public synchronized void removeChannel(Channel channel) {
        if (channels.remove(channel)) {
            addedChannels.remove(channel);
            removedChannels.add(channel);
            save();
        }
    }

    @Override
    public synchronized void setChannels(Set<Channel> channels) {
        // Replaces the whole set without touching the pending sets, so the next publish does not
        // see these changes.
        this.channels.clear();
        this.channels.addAll(channels);
        save();
    }
}
