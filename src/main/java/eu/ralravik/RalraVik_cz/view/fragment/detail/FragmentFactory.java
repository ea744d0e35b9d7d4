/*
 * Builds the argument bundles and fragment tags for the detail screen, and turns those bundles
 * back into adapters. Each bundle holds an adapter class under ADAPTER_CLASS and that adapter's
 * own bundle under ADAPTER_ARGUMENTS. makeParentFragmentAdapter and makeTabFragmentAdapter read
 * both keys, pick the implementation whose class is exactly equal, and return it inside a
 * forwarding wrapper. makeTabFragmentArguments pairs an event parent adapter with the event tab
 * adapter and a participant parent adapter with the participant tab adapter. Any class outside
 * these pairs ends in IllegalStateException.
 */
package eu.ralravik.RalraVik_cz.view.fragment.detail;

import android.os.Bundle;

import eu.ralravik.RalraVik_cz.LsFragment;
import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.view.fragment.detail.event.EventFragmentAdapterImpl;
import eu.ralravik.RalraVik_cz.view.fragment.detail.event.EventTabFragmentAdapterImpl;
import eu.ralravik.RalraVik_cz.view.fragment.detail.participant.ParticipantFragmentAdapterImpl;
import eu.ralravik.RalraVik_cz.view.fragment.detail.participant.ParticipantTabFragmentAdapterImpl;

public class FragmentFactory {

	/**
	 * Prefixes for fragment tags; the id values are appended to them, so each event or participant
	 * gets its own tag.
	 */
	private static final String EVENT_DETAIL_FRAGMENT_TAG = "tag_event_detail_";
	private static final String PARTICIPANT_DETAIL_FRAGMENT_TAG = "tag_participant_detail_";

	/**
	 * Keys shared by the methods that write bundles and those that read them back; both sides must
	 * use the same pair.
	 */
	static final String ADAPTER_CLASS = "ADAPTER_CLASS";
	static final String ADAPTER_ARGUMENTS = "ADAPTER_ARGUMENTS";

	public static Class<? extends LsFragment> getFragmentClass() {
		return ParentFragment.class;
	}

	/**
	 * Same as the five-argument form with no initial tab.
	 */
	public static Bundle makeEventArguments(String eventId, String participantId, int sportId, int day) {
		return makeEventArguments(eventId, participantId, sportId, day, null);
	}

	/**
	 * The tab, which may be null, goes to ParentFragment.makeArguments beside the adapter class
	 * and the adapter's own arguments.
	 */
	public static Bundle makeEventArguments(String eventId, String participantId, int sportId, int day, EventEntity.DetailTabs tab) {
		Bundle arguments = new Bundle();
		arguments.putSerializable(ADAPTER_CLASS, EventFragmentAdapterImpl.class);
		arguments.putBundle(ADAPTER_ARGUMENTS, EventFragmentAdapterImpl.makeArguments(eventId, participantId, sportId, day));
		return ParentFragment.makeArguments(arguments, tab);
	}

	/**
	 * Event "e1" with participant "p2" gives "tag_event_detail_e1_p2"; a null participant is
	 * concatenated as the text "null".
	 */
	public static String makeEventTag(String eventId, String participantId) {
		return EVENT_DETAIL_FRAGMENT_TAG + eventId + "_" + participantId;
	}

	public static ParentFragmentAdapter makeParentFragmentAdapter(Bundle arguments) {
		// A missing key yields null, which equals neither class below, so it reaches the
		// exception.
		Class adapterClass = (Class) arguments.getSerializable(ADAPTER_CLASS);
		Bundle adapterArguments = arguments.getBundle(ADAPTER_ARGUMENTS);

		ParentFragmentAdapter currentAdapter = null;

		if (EventFragmentAdapterImpl.class.equals(adapterClass))
			currentAdapter = new EventFragmentAdapterImpl(adapterArguments);
		else if (ParticipantFragmentAdapterImpl.class.equals(adapterClass))
			currentAdapter = new ParticipantFragmentAdapterImpl(adapterArguments);

		if (currentAdapter == null) throw new IllegalStateException("Invalid parent fragment adapter class! " + adapterClass);

		// The caller always gets the wrapper, never the bare implementation.
		return new ParentFragmentAdapterWrapper(currentAdapter);
	}

	public static Bundle makeParticipantArguments(String participantId, int sportId) {
		Bundle arguments = new Bundle();
		arguments.putSerializable(ADAPTER_CLASS, ParticipantFragmentAdapterImpl.class);
		arguments.putBundle(ADAPTER_ARGUMENTS, ParticipantFragmentAdapterImpl.makeArguments(participantId, sportId));
		// Participant detail bundles never carry an initial tab.
		return ParentFragment.makeArguments(arguments, null);
	}

	/**
	 * Participant "p2" gives "tag_participant_detail_p2".
	 */
	public static String makeParticipantTag(String participantId) {
		return PARTICIPANT_DETAIL_FRAGMENT_TAG + participantId;
	}

	/**
	 * Mirrors makeParentFragmentAdapter for the tab adapters.
	 */
	public static TabFragmentAdapter makeTabFragmentAdapter(Bundle arguments) {
		Class adapterClass = (Class) arguments.getSerializable(ADAPTER_CLASS);
		Bundle adapterArguments = arguments.getBundle(ADAPTER_ARGUMENTS);

		TabFragmentAdapter currentAdapter = null;

		if (EventTabFragmentAdapterImpl.class.equals(adapterClass))
			currentAdapter = new EventTabFragmentAdapterImpl(adapterArguments);
		else if (ParticipantTabFragmentAdapterImpl.class.equals(adapterClass))
			currentAdapter = new ParticipantTabFragmentAdapterImpl(adapterArguments);

		if (currentAdapter == null) throw new IllegalStateException("Invalid tab fragment adapter class! " + adapterClass);

		return new TabFragmentAdapterWrapper(currentAdapter);
	}

	public static Bundle makeTabFragmentArguments(ParentFragmentAdapter parentAdapter, Tab tab) {
		Bundle arguments = new Bundle();

		// Adapters from makeParentFragmentAdapter are wrappers, whose own class matches neither
		// branch, so the wrapped adapter's class is used instead.
		Class parentAdapterClass = parentAdapter.getClass();
		if (parentAdapter instanceof ParentFragmentAdapterWrapper) {
			parentAdapterClass = ((ParentFragmentAdapterWrapper) parentAdapter).getWrappedAdapter().getClass();
		}

		Class tabAdapterClass = null;
		if (EventFragmentAdapterImpl.class.equals(parentAdapterClass))
			tabAdapterClass = EventTabFragmentAdapterImpl.class;
		else if (ParticipantFragmentAdapterImpl.class.equals(parentAdapterClass))
			tabAdapterClass = ParticipantTabFragmentAdapterImpl.class;

		if (tabAdapterClass == null) throw new IllegalStateException("Invalid parent fragment adapter class! " + parentAdapterClass);

		arguments.putSerializable(ADAPTER_CLASS, tabAdapterClass);
		// The tab arguments come from the adapter as passed; a wrapper forwards this call to the
		// wrapped adapter.
		arguments.putBundle(ADAPTER_ARGUMENTS, parentAdapter.makeTabArguments(tab));

		return TabFragment.makeArguments(arguments);
	}

}
