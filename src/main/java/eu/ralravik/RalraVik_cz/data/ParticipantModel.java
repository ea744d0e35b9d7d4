/*
 * Holds one participant (name, image, country, rank, birthday) with the sports it plays and the
 * events it is registered in, each event mapped to a home or away type and an order. Instances
 * come only from the nested Builder, which either creates a new model or merges fresh values into
 * an existing one. appendToEvents links the participant to the matching events of an event list,
 * and per-event queries fail fast for events that were never registered. A feed is made from the
 * id at construction, and share info is built on first request.
 */
package eu.ralravik.RalraVik_cz.data;

import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.data.participant.ParticipantShareInfo;
import eu.ralravik.RalraVik_cz.net.updater.feed.FeedFactory;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.javalib.data.participant.MyTeamsParticipant;
import eu.ralravik.javalib.mvp.actionbar.view.icon.ShareIconView;
import eu.ralravik.javalib.net.updater.event.list.feed.MyTeamsFeed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ParticipantModel implements MyTeamsParticipant
{
    /**
     * Keys are event ids; a later addEvent with the same id replaces the earlier entry.
     */
    private final Map<String, EventEntry> events;
    private final Set<Sport> sports;
    private String image;
    private String name;
    private String countryName;
    private final String id;
    private final MyTeamsFeed feed;
    private int countryId;
    private String nameFull;
    private String rank;
    private long birthdayTime;

    private boolean hasMyTeamsEvents;
    private ParticipantShareInfo shareInfo;

    private ParticipantModel(String id, Set<Sport> sports, Map<String, EventEntry> events,
                             String image, String name, String countryName, int countryId,
                             String nameFull, String rank, long birthdayTime)
    {
        this.id = id;
        this.sports = sports;
        this.events = events;
        this.image = image;
        this.name = name;
        this.countryName = countryName;
        // The feed is tied to the id at construction; Builder updates to an existing model keep
        // the same feed.
        this.feed = FeedFactory.makeMyTeamsFeed(id);
        this.countryId = countryId;
        this.nameFull = nameFull;
        this.rank = rank;
        this.birthdayTime = birthdayTime;
    }

    /**
     * Guards eventOrder and isTypeOf: an unregistered id throws IllegalArgumentException before
     * events.get can return null.
     */
    private void checkEvent(String eventId)
    {
        if (!events.containsKey(eventId)) {
            throw new IllegalArgumentException("Event '" + eventId +
                    "' not registered for participant '" + id + "'! ");
        }
    }

    /**
     * Only events present both in this participant and in the list are linked; ids missing from
     * the list are skipped. hasMyTeamsEvents is set only here and is never cleared.
     */
    public void appendToEvents(EventListEntity eventListEntity) {

        for(Map.Entry<String, EventEntry> eventEntryEntry : events.entrySet()) {
            EventEntity eventEntity = eventListEntity.getEvent(eventEntryEntry.getKey());
            if(eventEntity!=null) {
                eventEntity.addParticipant(this);
                if(eventEntity.isFromMyTeamsFeed()) {
                    hasMyTeamsEvents = true;
                }
            }
        }
    }

    public int eventOrder(String eventId)
    {
        checkEvent(eventId);
        return events.get(eventId).order;
    }

    public long getBirthdayTime() {
		return birthdayTime;
	}

	public int getCountryId() {
		return countryId;
	}

	public String getCountryName() {
        return countryName;
    }

    /**
     * Returns the map's key set view, not a copy.
     */
    public Set<String> getEvents()
    {
        return events.keySet();
    }

    public MyTeamsFeed getFeed()
    {
        return feed;
    }

    public String getId()
    {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName()
    {
        return name;
    }

	public String getNameFull() {
		return nameFull;
	}

    public String getRank()
    {
        return rank;
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public ShareIconView.ShareInfo getShareInfo() {
        if (shareInfo == null) {
            shareInfo = new ParticipantShareInfo(this);
        }
        return shareInfo;
    }

    public String getSortKey() {
        return name;
    }

    /**
     * Takes the first element of the sports array; a HashSet has no defined order, so with several
     * sports any of them may come first, and with no sports the index throws.
     */
    @Override
    public int getSportId() {
        return getSports()[0].getId();
    }

    /**
     * Copies the set into a new array on each call.
     */
    public Sport[] getSports()
    {
        return sports.toArray(new Sport[sports.size()]);
    }

    public boolean hasMyTeamsEvents() {
        return hasMyTeamsEvents;
    }

    public boolean isTypeOf(String eventId, Type type)
    {
        checkEvent(eventId);
        return events.get(eventId).type == type;
    }

    /**
     * True only when name, image and country name are all non-null.
     */
    public boolean validateForMyTeams() {
        return name != null && image != null && countryName != null;
    }

    /**
     * Per-event registration: whether the participant is home or away, and its order in that
     * event.
     */
    private static class EventEntry
    {
        Type type;
        int order;

        private EventEntry(Type type, int order) {
            this.type = type;
            this.order = order;
        }
    }

    public static final class Builder
    {
        /**
         * Set only by the copy constructor; when present, build updates this instance in place of
         * creating a new one.
         */
        private ParticipantModel participantModel;
        private String image;
        private String name;
        private String countryName;
        private int countryId;
        private final String id;
        private final Map<String, EventEntry> events;
        private final Set<Sport> sports;
        private String nameFull;
        private String rank;
        private long birthdayTime;

        /**
         * Copies the scalar fields but starts with empty event and sport collections, so build
         * adds the new entries to the existing model's without removing any.
         */
        public Builder(ParticipantModel participantModel) {
            this(participantModel.id);
            this.participantModel = participantModel;
            this.image = participantModel.image;
            this.name = participantModel.name;
            this.countryName = participantModel.countryName;
            this.countryId = participantModel.countryId;
            this.nameFull = participantModel.nameFull;
            this.rank = participantModel.rank;
            this.birthdayTime = participantModel.birthdayTime;
        }
        public Builder(String id)
        {
            this.id = id;
            this.events = new HashMap<String, EventEntry>();
            this.sports = new HashSet<Sport>();
        }

        public Builder addEvent(String id, Type type, int order)
        {
            events.put(id, new EventEntry(type, order));
            return this;
        }

        public Builder addSport(Sport sport)
        {
            sports.add(sport);
            return this;
        }

        public ParticipantModel build()
        {
            ParticipantModel pm = null;
            // Returns null when id or name is missing; for example, Builder(id) without a setName
            // call builds null.
            if (id != null && name != null) {
                if(this.participantModel!=null) {
                    participantModel.name = this.name;
                    participantModel.countryName = this.countryName;

                    // Merge, not replace: sports are added to the existing set and events with the
                    // same id are overwritten.
                    participantModel.sports.addAll(this.sports);
                    participantModel.events.putAll(this.events);

                    participantModel.image = this.image;
                    participantModel.countryId = this.countryId;
                    participantModel.nameFull = this.nameFull;
                    participantModel.rank = this.rank;
                    participantModel.birthdayTime = this.birthdayTime;

                    pm = participantModel;
                } else {
                    // The new model takes this builder's own map and set, so later addEvent or
                    // addSport calls on the builder also change the model.
                    pm = new ParticipantModel(id, sports, events, image, name, countryName, countryId, nameFull, rank, birthdayTime);
                }
            }
            return pm;
        }

        public String getId() {
            return id;
        }

        public boolean hasName() {
            return name!=null;
        }

        public Builder setBirthdayTime(long birthdayTime) {
			this.birthdayTime = birthdayTime;
			return this;
		}

		public Builder setCountryId(int countryId) {
			this.countryId = countryId;
			return this;
		}

		public Builder setCountryName(String countryName)
        {
            this.countryName = countryName;
            return this;
        }

        public Builder setImage(String image)
        {
            this.image = image;
            return this;
        }

        public Builder setName(String name)
        {
            this.name = name;
            return this;
        }

		public Builder setNameFull(String nameFull) {
			this.nameFull = nameFull;
			return this;
		}

        public Builder setRank(String rank)
        {
            this.rank = rank;
            return this;
        }

    }

    public enum Type
    {
        /**
         * 1 and 2 are the numeric codes that getById maps back to these constants.
         */
        HOME(1), AWAY(2);
        final int id;

        Type(int id)
        {
            this.id = id;
        }

        /**
         * Linear search over the values; an unknown id such as 3 returns null rather than
         * throwing.
         */
        public static Type getById(int id)
        {
            for (Type t : values()) {
                if (t.id == id) {
                    return t;
                }
            }
            return null;
        }
    }
	
}
