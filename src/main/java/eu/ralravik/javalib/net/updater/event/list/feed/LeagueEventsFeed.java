/*
 * Feed of one template's events for a day and sport, optionally tied to the FullFeed that also
 * carries them. That link drives canBeLoadedByFeed, which lets the reducer drop this feed when the
 * full feed is wanted as well.
 */
package eu.ralravik.javalib.net.updater.event.list.feed;

import eu.ralravik.javalib.utils.HashCodeBuilder;

/**
 * Events of one league for a day; its full feed brings them too.
 */
public class LeagueEventsFeed implements SportAndDayDependentFeed {
    private final int day;
    private final int sportId;
    private final boolean hasOdds;
    private final String templateId;
    /**
     * May be null; then only an equal LeagueEventsFeed loads this one.
     */
    private final FullFeed fullFeed;

    public LeagueEventsFeed(int day, int sportId, boolean hasOdds, String templateId, FullFeed fullFeed) {
        this.day = day;
        this.sportId = sportId;
        this.hasOdds = hasOdds;
        this.templateId = templateId;
        this.fullFeed = fullFeed;
    }

    @Override
    public boolean canBeLoadedByFeed(Feed other) {
        // Delegates to the full feed's check, which is plain equality, so another feed loads this
        // one only if it equals this feed or its full feed.
        return equals(other) || (fullFeed != null && fullFeed.canBeLoadedByFeed(other));
    }

    @Override
    public int getDay() {
        return day;
    }

    @Override
    public int getSportId() {
        return sportId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public boolean isHasOdds() {
        return hasOdds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LeagueEventsFeed feed = (LeagueEventsFeed) o;
        // Null-tolerant comparisons of template and full feed, in which two nulls match.
        return day == feed.day && sportId == feed.sportId && hasOdds == feed.hasOdds
                && (templateId == null ? feed.templateId == null : templateId.equals(feed.templateId))
                && (fullFeed == null ? feed.fullFeed == null : fullFeed.equals(feed.fullFeed));
    }

    @Override
    public int hashCode() {
        // Leaves fullFeed out, which still agrees with equals, because equal feeds hash alike.
        return HashCodeBuilder.getBuilder().addValue(day).addValue(sportId).addValue(hasOdds).addValue(templateId).toHashCode();
    }

    @Override
    public String toString() {
        return "LeagueEventsFeed{day=" + day + ", sportId=" + sportId + ", hasOdds=" + hasOdds + ", templateId='" + templateId + "'}";
    }
}
