/*
 * Gives the name passed to the constructor for any sport; the sport argument is never read, so
 * null is accepted too.
 */
package eu.ralravik.RalraVik_cz.data.pushNotificationSettings;

import eu.ralravik.RalraVik_cz.sportList.Sport;

/**
 * The same name for every sport.
 */
public class NotificationNameResolverImpl implements NotificationNameResolver {
    private final String name;

    public NotificationNameResolverImpl(String name) {
        this.name = name;
    }

    @Override
    public String get(Sport sport) {
        return name;
    }
}
