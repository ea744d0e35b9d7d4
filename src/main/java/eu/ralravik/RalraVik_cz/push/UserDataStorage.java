/*
 * Persists the push channel set as a JSON array of channel strings under the single "channels" key
 * in the app's DataStorage.
 */
package eu.ralravik.RalraVik_cz.push;

import eu.ralravik.RalraVik_cz.storage.DataStorage;
import eu.ralravik.javalib.push.Channel;
import eu.ralravik.javalib.push.User;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class UserDataStorage implements User.DataStorage {

    private final static String CHANNELS_KEY = "channels";

    private final eu.ralravik.RalraVik_cz.storage.DataStorage dataStorage;

    public UserDataStorage(eu.ralravik.RalraVik_cz.storage.DataStorage dataStorage) {
        this.dataStorage = dataStorage;
    }

    @Override
    public Set<Channel> getChannels() {
        Set<Channel> channels = new HashSet<>();

        // A missing array gives an empty set. Entries that cannot be read as strings are logged
        // and skipped, and strings that Channel.fromString turns into null are dropped.
        JSONArray jsonArray = dataStorage.getJSONarray(CHANNELS_KEY);
        if(jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    Channel c = Channel.fromString(jsonArray.getString(i));
                    if (c != null) {
                        channels.add(c);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return channels;
    }

    @Override
    public void setChannels(Set<Channel> channels) {

        // Channels are written in their string form. The HashSet merges equal strings and keeps no
        // order, and the whole stored array is replaced, so an empty set stores an empty array.
        Set<String> data = new HashSet<>();
        for(Channel channel : channels) {
            data.add(channel.toString());
        }

        dataStorage.putJSONarray(CHANNELS_KEY, new JSONArray(data));

    }
}
