/*
 * A settings switch bound to one global notification type. Its id and label come from the type,
 * and its checked state is read from and written to the shared PushNotificationSettings instance
 * instead of being kept in the item.
 */
package eu.ralravik.RalraVik_cz.view.settings.notifications;

import eu.ralravik.RalraVik_cz.data.pushNotificationSettings.GlobalTypes;
import eu.ralravik.RalraVik_cz.data.pushNotificationSettings.PushNotificationSettings;
import eu.ralravik.RalraVik_cz.view.settings.SettingsListviewItems;

/**
 * Switch of one global notification type (my games, my teams).
 */
public class NotificationTypeCheckItem extends SettingsListviewItems.CheckItem {

    private final GlobalTypes type;

    public NotificationTypeCheckItem(GlobalTypes type) {
        this.type = type;
    }

    @Override
    public long getId() {
        return type.getId();
    }

    @Override
    public String getName() {
        return type.getName();
    }

    @Override
    public boolean isChecked() {
        // Read on every call, so the switch shows changes made to the same setting elsewhere.
        return PushNotificationSettings.getInstance().isGlobalEnabled(type);
    }

    @Override
    public void onCheckedChanged(boolean newCheckedValue) {
        // Writes straight through to the shared settings; the item keeps no copy to go stale.
        PushNotificationSettings.getInstance().setGlobalEnabled(type, newCheckedValue);
    }
}
