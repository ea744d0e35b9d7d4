/*
 * Defines the two app-wide push switches, each pairing an id, a translated label, a stored boolean
 * setting key and a push channel tag. isPushEnabled maps an incoming channel to its switch and
 * reads the stored value through PushNotificationSettings.
 */
package eu.ralravik.RalraVik_cz.data.pushNotificationSettings;

import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.utils.settings.Settings;
import eu.ralravik.javalib.push.Channel;

public enum GlobalTypes {

    MYGAMES (1010, Translate.get("TRANS_NOTIFICATION_SETTINGS_NOTIFICATIONS_FROM_MY_GAMES"), Settings.Keys.PUSH_MYGAMES_ENABLED, "MyGames"),
    MYTEAMS (1011, Translate.get("TRANS_NOTIFICATION_SETTINGS_NOTIFICATIONS_FROM_GAMES_OF_MY_TEAMS"), Settings.Keys.PUSH_MYTEAMS_ENABLED, "MyTeams");

    private final int id;
    private final String name;
    private final Settings.Keys settingKey;
    private final String pushChannelsTag;

    GlobalTypes (int id, String name, Settings.Keys settingKey, String pushChannelsTag) {
        this.id = id;
        this.name = name;
        this.settingKey = settingKey;
        this.pushChannelsTag = pushChannelsTag;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public Settings.Keys getSettingKey() {
        return this.settingKey;
    }

    /**
     * Compares the channel's tag with each constant's pushChannelsTag. For example, a channel
     * tagged "MyTeams" reads the PUSH_MYTEAMS_ENABLED setting, and a tag that matches no constant
     * yields false.
     */
    public static boolean isPushEnabled(Channel channel)
    {
        boolean pushEnabled = false;
        for(GlobalTypes globalType: GlobalTypes.values())
        {
            if(globalType.pushChannelsTag.equals(channel.getTag()))
            {
                pushEnabled = PushNotificationSettings.getInstance().isGlobalEnabled(globalType);
                break;
            }
        }
        return pushEnabled;
    }

}
