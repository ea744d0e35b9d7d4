/*
 * Immutable bundle of options that controls how an event list is built, created only through the
 * nested Builder. It works as a value object: equals compares every field, and hashCode is
 * computed lazily and then cached. Two settings with the same options therefore compare equal and
 * hash alike.
 */
package eu.ralravik.RalraVik_cz.data.event.list;

import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.utils.TabTypes;
import eu.ralravik.javalib.utils.HashCodeBuilder;
import eu.ralravik.javalib.utils.sort.ListSort;

import java.util.HashMap;
import java.util.Map;

public final class EventListDataProviderSettings {
	final String emptyMessage;
	final TabTypes tab;
	/**
	 * Always its own map, empty when none was given, so later changes to the caller's map do not
	 * reach it.
	 */
	final Map<String, Object> filter;
	final boolean showMyTeams;
	final boolean showMyGames;
	final String myTeamsEmptyMessage;
	final boolean addLinks;
	final boolean showParticipantsWithoutEvents;
	final boolean sportSections;
	final Sport sport;
	final ListSort<EventEntity> listSort;
	final boolean addLeagueRow;
	final boolean addRoundRow;
	final boolean addShowMore;
	final boolean isIgnorePopular;
	final int day;

	/**
	 * Cached hash, where zero means not yet computed; volatile so a value written by one thread is
	 * seen by others.
	 */
	private volatile int hashCode;

	private EventListDataProviderSettings(Map<String, Object> filter,
										  boolean showMyTeams,
										  boolean showMyGames,
										  String myTeamsEmptyMessage,
										  boolean addLinks,

										  boolean showParticipantsWithoutEvents,
										  boolean sportSections,
										  Sport sport,
										  String emptyMessage,

										  ListSort<EventEntity> listSort,
										  boolean addLeagueRow,
										  boolean addRoundRow,
										  boolean addShowMore,
										  boolean isIgnorePopular,

										  int day, TabTypes tab) {
		this.sportSections = sportSections;
		this.sport = sport;
		this.listSort = listSort;
		this.addLeagueRow = addLeagueRow;
		this.addRoundRow = addRoundRow;
		this.day = day;
		this.tab = tab;
		// Copying keeps this instance independent of the builder's map, which the caller may keep
		// changing, and a null filter becomes an empty map.
		if (filter == null) {
			this.filter = new HashMap<>();
		} else {
			this.filter = new HashMap<>(filter);
		}
		this.showMyTeams = showMyTeams;
		this.showMyGames = showMyGames;
		this.myTeamsEmptyMessage = myTeamsEmptyMessage;
		this.addLinks = addLinks;
		this.showParticipantsWithoutEvents = showParticipantsWithoutEvents;
		this.emptyMessage = emptyMessage;
		this.addShowMore = addShowMore;
		this.isIgnorePopular = isIgnorePopular;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		EventListDataProviderSettings that = (EventListDataProviderSettings) o;
		// Cheap boolean, int and cached-hash checks come first and reject most unequal settings
		// before the null-aware string, map and object comparisons.
		return addShowMore == that.addShowMore &&
				hashCode() == that.hashCode() &&
				showMyTeams == that.showMyTeams &&
				showMyGames == that.showMyGames &&
				addLinks == that.addLinks &&
				showParticipantsWithoutEvents == that.showParticipantsWithoutEvents &&
				sportSections == that.sportSections &&
				addLeagueRow == that.addLeagueRow &&
				addRoundRow == that.addRoundRow &&
				isIgnorePopular == that.isIgnorePopular &&
				day == that.day &&
				((emptyMessage != null) ? emptyMessage.equals(that.emptyMessage) : that.emptyMessage == null) &&
				tab == that.tab &&
				((filter != null) ? filter.equals(that.filter) : that.filter == null) &&
				((myTeamsEmptyMessage != null) ? myTeamsEmptyMessage.equals(that.myTeamsEmptyMessage) : that.myTeamsEmptyMessage == null) &&
				((sport != null) ? sport.equals(that.sport) : that.sport == null) &&
				((listSort != null) ? listSort.equals(that.listSort) : that.listSort == null);
	}

	@Override
	public int hashCode() {
		// Reads the volatile field once into a local, so the check and the return use the same
		// value.
		int thisHashCode = hashCode;
		// If the computed hash happens to be zero, it is recomputed on each call, which still
		// yields the same value.
		if (thisHashCode == 0) {
			// showParticipantsWithoutEvents and listSort are left out of the hash; equals still
			// checks them, and equal settings still get equal hashes.
			thisHashCode = HashCodeBuilder
					.getBuilder()
					.addValue(filter)
					.addValue(showMyGames)
					.addValue(showMyTeams)
					.addValue(tab)
					.addValue(day)
					.addValue(emptyMessage)
					.addValue(addShowMore)
					.addValue(isIgnorePopular)
					.addValue(addLinks)
					.addValue(myTeamsEmptyMessage)
					.addValue(addLeagueRow)
					.addValue(addRoundRow)
					.addValue(sport)
					.addValue(sportSections)
					.toHashCode();
			// Concurrent first calls may both compute the hash, but both store the same value.
			hashCode = thisHashCode;
		}
		return thisHashCode;
	}

	@Override
	public String toString() {
		// The hashCode shown is the cached field, which stays zero until hashCode has been called.
		return "EventListDataProviderSettings{" +
				"emptyMessage='" + emptyMessage + '\'' +
				", addShowMore=" + addShowMore +
				", tab=" + tab +
				", hashCode=" + hashCode +
				", filter=" + filter +
				", showMyTeams=" + showMyTeams +
				", showMyGames=" + showMyGames +
				", myTeamsEmptyMessage='" + myTeamsEmptyMessage + '\'' +
				", addLinks=" + addLinks +
				", showParticipantsWithoutEvents=" + showParticipantsWithoutEvents +
				", sportSections=" + sportSections +
				", sport=" + sport +
				", listSort=" + listSort +
				", addLeagueRow=" + addLeagueRow +
				", addRoundRow=" + addRoundRow +
				", isIgnorePopular=" + isIgnorePopular +
				", day=" + day +
				'}';
	}

	/**
	 * Collects options through chained setters that return this. Unset options stay false, null or
	 * zero, except addLeagueRow, which starts true.
	 */
	public static class Builder {
		private String emptyMessage;
		private boolean addShowMore;
		private Map<String, Object> filter;
		private boolean showMyTeams;
		private boolean showMyGames;
		private String myTeamsEmptyMessage;
		private boolean addLinks;
		private boolean showParticipantsWithoutEvents;
		private boolean sportSections;
		private Sport sport;
		private ListSort<EventEntity> listSort;
		private boolean addLeagueRow = true;
		private boolean addRoundRow;
		private boolean isIgnorePopular;
		private int day;
		private TabTypes tab;

		public Builder addLeagueRow(boolean addLeagueRow) {
			this.addLeagueRow = addLeagueRow;
			return this;
		}

		public Builder addRoundRow(boolean addRoundRow) {
			this.addRoundRow = addRoundRow;
			return this;
		}

		public Builder addShowMoreRow(boolean addShowMoreRow) {
			this.addShowMore = addShowMoreRow;
			return this;
		}

		/**
		 * Each call makes a new settings object, so the builder can be changed and built again
		 * without affecting earlier results; the filter is safe from this because the constructor
		 * copies it.
		 */
		public EventListDataProviderSettings build() {
			return new EventListDataProviderSettings(filter,
					showMyTeams,
					showMyGames,
					myTeamsEmptyMessage,
					addLinks,
					showParticipantsWithoutEvents,
					sportSections,
					sport,
					emptyMessage,

					listSort,
					addLeagueRow,
					addRoundRow,
					addShowMore,
					isIgnorePopular,
					day,
					tab
			);
		}

		public Builder setAddLinks(boolean addLinks) {
			this.addLinks = addLinks;
			return this;
		}

		public Builder setDay(int day) {
			this.day = day;
			return this;
		}

		public Builder setEmptyMessage(String emptyMessage) {
			this.emptyMessage = emptyMessage;
			return this;
		}

		public Builder setFilter(Map<String, Object> filter) {
			// Stored as given; the copy is made only when build runs the constructor.
			this.filter = filter;
			return this;
		}

		public Builder setIgnorePopular(boolean isIgnorePopular) {
			this.isIgnorePopular = isIgnorePopular;
			return this;
		}

		public Builder setListSort(ListSort<EventEntity> listSort) {
			this.listSort = listSort;
			return this;
		}

		public Builder setMyTeamsEmptyMessage(String myTeamsEmptyMessage) {
			this.myTeamsEmptyMessage = myTeamsEmptyMessage;
			return this;
		}

		public Builder setShowMyGames(boolean showMyGames) {
			this.showMyGames = showMyGames;
			return this;
		}

		public Builder setShowMyTeams(boolean showMyTeams) {
			this.showMyTeams = showMyTeams;
			return this;
		}

		public Builder setShowParticipantsWithoutEvents(boolean showParticipantsWithoutEvents) {
			this.showParticipantsWithoutEvents = showParticipantsWithoutEvents;
			return this;
		}

		public Builder setSport(Sport sport) {
			this.sport = sport;
			return this;
		}

		public Builder setSportSections(boolean sportSections) {
			this.sportSections = sportSections;
			return this;
		}

		public Builder setTab(TabTypes tab) {
			this.tab = tab;
			return this;
		}

	}
}
