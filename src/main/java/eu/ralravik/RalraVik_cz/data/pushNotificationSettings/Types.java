/*
 * Lists every per-sport notification type with its numeric id, its group and a name resolver. The
 * ids are what tags and the config use, and getById turns them back into constants. The
 * BEFORE_START_TIME reminders share a group, which lets SettingsHolder show them as one
 * single-choice row.
 */
package eu.ralravik.RalraVik_cz.data.pushNotificationSettings;

import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.sportList.Sport;

public enum Types {

    /**
     * Ids do not follow declaration order, so lookups must go through getById rather than
     * ordinal().
     */
    START_TIME                  (1, PushNotificationSettings.TypesGroup.NO_GROUP,             Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_MATCH_START")),
    BEFORE_START_TIME_5_MINS    (35, PushNotificationSettings.TypesGroup.BEFORE_START_TIME,   Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_REMINDER_5_MINS")),
    BEFORE_START_TIME_15_MINS   (34, PushNotificationSettings.TypesGroup.BEFORE_START_TIME,   Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_REMINDER_15_MINS")),
    BEFORE_START_TIME_30_MINS   (33, PushNotificationSettings.TypesGroup.BEFORE_START_TIME,   Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_REMINDER_30_MINS")),
    BEFORE_START_TIME_1_HOUR    (32, PushNotificationSettings.TypesGroup.BEFORE_START_TIME,   Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_REMINDER_1_HOUR")),
    BEFORE_START_TIME_3_HOURS   (2, PushNotificationSettings.TypesGroup.BEFORE_START_TIME,    Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_REMINDER_3_HOURS")),
    FINISHED                    (3, PushNotificationSettings.TypesGroup.NO_GROUP,             Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_FINAL_RESULT")),
    /**
     * These two pass an int rather than a string, which selects the first constructor and so a
     * NotificationNameBySportResolverImpl; the string entries get a NotificationNameResolverImpl.
     */
    CURRENT_SCORE               (4, PushNotificationSettings.TypesGroup.NO_GROUP,             28),
    STAGE_TYPE                  (5, PushNotificationSettings.TypesGroup.NO_GROUP,             10),
    SUBSTITUTION                (6, PushNotificationSettings.TypesGroup.NO_GROUP,             Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_SUBSTITUTION")),
    LINEUPS                     (7, PushNotificationSettings.TypesGroup.NO_GROUP,             Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_LINEUPS")),
    RED_CARDS                   (30, PushNotificationSettings.TypesGroup.NO_GROUP,            Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_RED_CARD")),
    YELLOW_CARD                 (31, PushNotificationSettings.TypesGroup.NO_GROUP,            Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_YELLOW_CARD")),
    WICKET_CHANGE               (40, PushNotificationSettings.TypesGroup.NO_GROUP,            Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_WICKET"));


    private int id;
    private final PushNotificationSettings.TypesGroup group;
    private final NotificationNameResolver typeNameResolver;

    Types(int id, PushNotificationSettings.TypesGroup group, int name) {
        this.id = id;
        this.group = group;
        this.typeNameResolver = new NotificationNameBySportResolverImpl(name);
    }

    Types(int id, PushNotificationSettings.TypesGroup group, String name) {
        this.id = id;
        this.group = group;
        this.typeNameResolver = new NotificationNameResolverImpl(name);
    }

    /**
     * Scans all constants linearly; an unknown id returns null, which callers use to drop unknown
     * config ids and tags.
     */
    public static Types getById(int id) {
        for (Types type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }

    public PushNotificationSettings.TypesGroup getGroup() {
        return group;
    }

    /**
     * Grouped types are shown with the group name first, e.g. BEFORE_START_TIME_5_MINS becomes
     * "<reminder group label> (<5-minute label>)". NO_GROUP types show only their own name.
     */
    public String getName(Sport sport) {
        return group != PushNotificationSettings.TypesGroup.NO_GROUP ?
                group.getName() + " (" + this.getTypeName(sport) + ")" :
                this.getTypeName(sport);
    }

    public int getId() {
        return id;
    }

    public String getTypeName(Sport sport) {
        return typeNameResolver.get(sport);
    }
}
