/*
 * Backs the event detail screen. Its arguments carry event id, participant id, sport id and day;
 * the constructor validates and reads them, and makeLoader builds an EventDetailLoader for the
 * event and participant pair. setData stores the loaded event and replaces the sport from it. From
 * then on the header, detail view, tabs and sport are read from that event. Calls to
 * fillDetailView, fillHeaderView, getHeaderLayoutId, getSortedDetailTabs, getSport and getTabById
 * dereference the event, so they must follow setData with a non-null response. hasData reports
 * whether that has happened.
 */
package eu.ralravik.RalraVik_cz.view.fragment.detail.event;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import eu.ralravik.RalraVik_cz.EventListAdapter;
import eu.ralravik.RalraVik_cz.HelpScreen;
import eu.ralravik.RalraVik_cz.MyTeams;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.loader.AbstractLoader;
import eu.ralravik.RalraVik_cz.loader.EventDetailLoader;
import eu.ralravik.RalraVik_cz.sportList.Dependency;
import eu.ralravik.RalraVik_cz.sportList.DependencyConfig;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.view.FragmentScrollWrapperView;
import eu.ralravik.RalraVik_cz.view.fragment.detail.ParentFragment;
import eu.ralravik.RalraVik_cz.view.fragment.detail.ParentFragmentAdapter;
import eu.ralravik.RalraVik_cz.view.fragment.detail.Tab;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManager;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;
import eu.ralravik.javalib.utils.HashCodeBuilder;

import java.util.ArrayList;

public final class EventFragmentAdapterImpl implements ParentFragmentAdapter<AbstractLoader.ResponseHolder<EventDetailLoader.ResponseData>> {

	/**
	 * makeArguments, the constructor, compareArguments and onSaveInstanceState all use these keys.
	 * This means a saved state bundle can be read back by the constructor.
	 */
	private static final String ARG_DAY = "ARG_DAY";
	private static final String ARG_EVENT_ID = "ARG_EVENT_ID";
	private static final String ARG_EVENT_PARTICIPANT_ID = "ARG_EVENT_PARTICIPANT_ID";
	private static final String ARG_SPORT_ID = "ARG_SPORT_ID";

	private int day;
	private String eventId;
	private String eventParticipantId;
	private int sportId;

	/**
	 * Set only by setData; sport is also set in the constructor from Sports.getById, and
	 * fillActionBar checks it for null.
	 */
	private ConvertViewManager<EventEntity> leagueConvertViewManager;
	private EventEntity event;
	private Sport sport;

	public EventFragmentAdapterImpl(Bundle arguments) {
		// Runs before any read so a missing key fails at once; ARG_DAY is not checked, and
		// Bundle.getInt gives 0 when it is absent.
		validateArguments(arguments);

		int sportId = arguments.getInt(ARG_SPORT_ID);
		String eventParticipantId = arguments.getString(ARG_EVENT_PARTICIPANT_ID);
		String eventId = arguments.getString(ARG_EVENT_ID);

		this.sport = Sports.getById(sportId);
		this.sportId = sportId;
		this.eventId = eventId;
		this.eventParticipantId = eventParticipantId;
		this.day = arguments.getInt(ARG_DAY);
	}

	/**
	 * A null participant id is still stored under its key, so containsKey is true and
	 * validateArguments accepts it.
	 */
	public static Bundle makeArguments(String eventId, String eventParticipantId, int sportId, int day) {
		Bundle arguments = new Bundle();
		arguments.putInt(ARG_SPORT_ID, sportId);
		arguments.putString(ARG_EVENT_PARTICIPANT_ID, eventParticipantId);
		arguments.putString(ARG_EVENT_ID, eventId);
		arguments.putInt(ARG_DAY, day);
		return arguments;
	}

	@Override
	public void clearActionBar(ActionBarFiller actionBarFiller) {
		// Undoes what fillActionBar sets: clears the my-games event, hides both buttons and clears
		// share info.
		actionBarFiller.getButtonsManager()
				.setMyGamesButtonEvent(null)
				.setButtonState(ActionBarFiller.ButtonState.HIDE_MYGAMES)
				.setButtonState(ActionBarFiller.ButtonState.HIDE_SHARE);
		actionBarFiller.clearShareButton();
	}

	@Override
	public boolean compareArguments(Bundle arguments) {
		// Compares only event and participant ids; sport and day are ignored. Stored ("e1", null)
		// against ("e1", null) is true, against ("e1", "p1") false. The incoming event id must be
		// non-null.
		String eventParticipantId = arguments.getString(ARG_EVENT_PARTICIPANT_ID);
		String eventId = arguments.getString(ARG_EVENT_ID);

		return (eventId.equals(this.eventId))
				&& (eventParticipantId == null && this.eventParticipantId == null
				|| eventParticipantId != null && eventParticipantId.equals(this.eventParticipantId));
	}

	@Override
	public void fillActionBar(ActionBarFiller actionBarFiller) {
		// Background and titles need a sport; the my-games button is shown even before an event is
		// loaded, but share info only once it is.
		if (sport != null) {
			actionBarFiller.setBackground(sport);
		}

		actionBarFiller.getButtonsManager()
				.setMyGamesButtonEvent(event)
				.setButtonState(ActionBarFiller.ButtonState.SHOW_MYGAMES)
				.setButtonState(ActionBarFiller.ButtonState.SHOW_SHARE);
		if (event != null) {
			actionBarFiller.setShareButtonInfo(
					event.getShareInfo()
			);
		}

		if (sport != null) {
			actionBarFiller.setSubTitle(Translate.get("TRANS_PORTABLE_SECTION_DETAIL_TITLE"));
			actionBarFiller.setTitle(sport);
		}
	}

	@Override
	public void fillDetailView(FragmentScrollWrapperView view) {
		event.fillDetailView(view);
	}

	@Override
	public View fillHeaderView(EventListAdapter.EventListSettings eventListSettings) {
		// leagueConvertViewManager exists only after setData received a non-null response.
		return leagueConvertViewManager.getView(eventListSettings.context(),
				eventListSettings.parent(),
				eventListSettings.convertView(),
				event);
	}

	public int getDay() {
		return day;
	}

	@Override
	public Tab getDefaultTab() {
		return EventEntity.DetailTabs.SUMMARY;
	}

	public String getEventId() {
		return eventId;
	}

	public String getEventParticipantId() {
		return eventParticipantId;
	}

	@Override
	public int getHeaderLayoutId() {
		// Layout comes from the league's resource resolver, so it varies with the event's league.
		return this.event.getLeague()
				.getDependencyResolver()
				.getResourceResolver()
				.getEventDetailLayoutId();
	}

	@Override
	public int getLoaderId() {
		// Hashes the loader type id with event and participant ids, so the same pair gets the same
		// loader id whatever the sport or day, matching compareArguments.
		return HashCodeBuilder.getBuilder().addValue(AbstractLoader.LoaderType.EVENT_DETAIL.getId())
				.addValue(eventId)
				.addValue(eventParticipantId).toHashCode();
	}

	@Override
	public ArrayList<? extends Tab> getSortedDetailTabs() {
		return this.event.getSortedDetailTabs();
	}

	@Override
	public Sport getSport() {
		return this.event.getSport();
	}

	public int getSportId() {
		return sportId;
	}

	@Override
	public Tab getTabById(String ident) {
		// The ident is matched through getByTitle for the event's sport.
		return EventEntity.DetailTabs.getByTitle(ident, getSport());
	}

	@Override
	public boolean hasData() {
		return event != null;
	}

	@Override
	public AbstractLoader<AbstractLoader.ResponseHolder<EventDetailLoader.ResponseData>> makeLoader(Context context) {
		return new EventDetailLoader(context, eventId, eventParticipantId);
	}

	@Override
	public Bundle makeTabArguments(Tab tab) {
		// Passes this adapter so the tab arguments come from its current state.
		return EventTabFragmentAdapterImpl.makeArguments(this, tab);
	}

	@Override
	public boolean onLoadFinished(ParentFragment parentFragment, AbstractLoader.ResponseHolder<EventDetailLoader.ResponseData> response) {
		boolean invalidate = false;
		// A response either names one tab or, when that tab is null, lists the tabs it loaded.
		EventEntity.DetailTabs responseTab = response.get().getTab();

		boolean hasCommonTab = false;
		if (responseTab == EventEntity.DetailTabs.COMMON) {
			hasCommonTab = true;
		} else if (responseTab == null && response.get().getLoadedTabs().contains(EventEntity.DetailTabs.COMMON)) {
			hasCommonTab = true;
		}

		// Tab null with loaded {COMMON, SUMMARY} calls initTabs and returns true; UPDATE returns
		// true without initTabs; SUMMARY alone returns false.
		if (responseTab == EventEntity.DetailTabs.UPDATE || hasCommonTab) {

			if (hasCommonTab) {
				parentFragment.initTabs();
			}

			invalidate = true;
		}

		return invalidate;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Writes the same four keys the constructor reads.
		outState.putInt(ARG_DAY, day);
		outState.putInt(ARG_SPORT_ID, sportId);
		outState.putString(ARG_EVENT_PARTICIPANT_ID, eventParticipantId);
		outState.putString(ARG_EVENT_ID, eventId);
	}

	@Override
	public void setData(AbstractLoader.ResponseHolder<EventDetailLoader.ResponseData> response) {
		if (response == null) {
			// A null response clears only the event; sport, sportId and the header view manager
			// keep their earlier values.
			this.event = null;
		} else {
			this.event = response.get().getEvent();
			// Sport and sport id from the arguments are overridden by the loaded event's.
			this.sport = event.getSport();
			this.sportId = this.sport.getId();

			this.leagueConvertViewManager = Dependency.getForConfig(DependencyConfig.forSport(this.sport))
					.convertViewManagerResolver()
					.forEventDetailLeagueHeader();
		}
	}

	@Override
	public void showHelpScreen() {
		// The help screen shows only when MyTeams is enabled for the loaded event.
		if (MyTeams.enabled(this.event)) {
			HelpScreen.show(HelpScreen.Type.DETAIL);
		}
	}

	@Override
	public void validateArguments(Bundle bundle) {
		boolean hasSportId = bundle.containsKey(ARG_SPORT_ID);
		boolean hasEventParticipantId = bundle.containsKey(ARG_EVENT_PARTICIPANT_ID);
		boolean hasEventId = bundle.containsKey(ARG_EVENT_ID);

		// Any missing key throws, and the message lists which keys were present.
		if (!hasSportId || !hasEventParticipantId || !hasEventId) {
			throw new IllegalStateException("ParentFragment started with insufficient arguments! hasSportId("
					+ hasSportId + "), hasEventParticipantID(" + hasEventParticipantId + "), hasEventId(" + hasEventId + ")");
		}
	}

}
