package eu.ralravik.RalraVik_cz.data.pushNotificationSettings;

import eu.ralravik.RalraVik_cz.sportList.Sport;

/**
 * The sport's own translation of the given translation id.
 */
public class NotificationNameBySportResolverImpl implements NotificationNameResolver {
    private final int transId;

    public NotificationNameBySportResolverImpl(int transId) {
        this.transId = transId;
    }

    @Override
    public String get(Sport sport) {
        // Each sport can word the same translation id its own way, so the name is looked up on
        // every call.
        return sport.getTrans(transId);
    }
}
