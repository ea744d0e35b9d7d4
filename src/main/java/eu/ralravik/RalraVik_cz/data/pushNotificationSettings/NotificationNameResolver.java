package eu.ralravik.RalraVik_cz.data.pushNotificationSettings;

import eu.ralravik.RalraVik_cz.sportList.Sport;

/**
 * Name of a notification type for a sport.
 */
public interface NotificationNameResolver {
    String get(Sport sport);
}
