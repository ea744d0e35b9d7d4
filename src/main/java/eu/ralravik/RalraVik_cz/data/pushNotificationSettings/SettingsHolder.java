/*
 * Represents one display row from PushNotificationSettings.getAllowed: a sport plus either one
 * notification type or a block of types from one group. Its checked state and name come from
 * whichever item the shared singleton reports as enabled. setEnabled writes through that singleton
 * and saves, so a grouped row acts as a single choice.
 */
package eu.ralravik.RalraVik_cz.data.pushNotificationSettings;

import eu.ralravik.RalraVik_cz.sportList.Sport;

import java.util.ArrayList;

public class SettingsHolder {

    private final PushNotificationSettings.TypesGroup group;
    private final ArrayList<Types> items = new ArrayList<Types>();
    private final Sport sport;

    public SettingsHolder(Sport sport, PushNotificationSettings.TypesGroup group) {
        this.sport = sport;
        this.group = group;
    }

    public void addItem(Types type) {
        this.items.add(type);
    }

    public Types getEnabled() {
        for (Types item : items) {
            if (PushNotificationSettings.getInstance().isEnabled(sport, item)) {
                return item;
            }
        }
        return null;
    }

    public String getGroupName() {
        return group.getName();
    }

    public int getId() {
        // Returns 0 for a row with no items.
        return items.size() > 0 ? items.get(0).getId() : 0;
    }

    public ArrayList<Types> getItems() {
        return new ArrayList<Types>(items);
    }

    public String getName() {
        Types enabledItem = getEnabled();
        // Picks, in order, the enabled item's full name, then the group name for a grouped row,
        // then the first item's type name, then "" for an empty row.
        return enabledItem != null ? enabledItem.getName(sport) : isGrouped() ? group.getName() : items.size() > 0 ? items.get(0).getTypeName(sport) : "";
    }

    public Sport getSport() {
        return sport;
    }

    public boolean isChecked() {
        return getEnabled() != null;
    }

    public boolean isGrouped() {
        return group != PushNotificationSettings.TypesGroup.NO_GROUP && items.size() >= 2;
    }

    public void setEnabled(Types type, boolean enabled) {
        PushNotificationSettings manager = PushNotificationSettings.getInstance();

        // Clears every type of the same group for this sport before applying the change. Enabling
        // BEFORE_START_TIME_15_MINS thus switches off any other reminder, while passing false
        // leaves the whole group off.
        if (type.getGroup() != PushNotificationSettings.TypesGroup.NO_GROUP) {
            for (Types item : Types.values()) {
                if (item.getGroup() == type.getGroup()) {
                    manager.setEnabled(sport, item, false);
                }
            }
        }
        manager.setEnabled(sport, type, enabled);
        manager.notifyOnSettingsChanged();
    }
}
