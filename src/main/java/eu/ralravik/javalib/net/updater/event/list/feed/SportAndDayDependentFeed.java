package eu.ralravik.javalib.net.updater.event.list.feed;

/**
 * Feed of one sport and one day (offset from today).
 */
public interface SportAndDayDependentFeed extends Feed {
    /**
     * This is an offset in days from today, not a date, so the same value names another date on
     * another day.
     */
    int getDay();

    int getSportId();
}
