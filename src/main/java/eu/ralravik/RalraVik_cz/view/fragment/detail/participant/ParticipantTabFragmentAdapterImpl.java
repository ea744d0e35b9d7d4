/*
 * Backs one tab of a participant page. Arguments built from the parent adapter carry the
 * participant id, tab ident and sport id, and the constructor restores them. makeLoader asks for
 * page 1 on the fixtures tab and -1 otherwise, and setData keeps the loaded page. getDataForTab
 * pulls rows for this adapter's own tab and sport out of that page. There is no inner menu, the
 * background is always white and the day is fixed at 0.
 */
package eu.ralravik.RalraVik_cz.view.fragment.detail.participant;

import android.content.Context;
import android.os.Bundle;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.data.participant.ParticipantPage;
import eu.ralravik.RalraVik_cz.loader.AbstractLoader;
import eu.ralravik.RalraVik_cz.loader.ParticipantPageLoader;
import eu.ralravik.RalraVik_cz.view.fragment.detail.Tab;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragmentAdapter;
import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.utils.HashCodeBuilder;

import java.util.ArrayList;

public class ParticipantTabFragmentAdapterImpl implements
        TabFragmentAdapter<AbstractLoader.ResponseHolder<ParticipantPage>> {

    private ParticipantPage participantPage;
    private ParticipantPage.Tabs tab;
    private String participantId;
    private int sportId;

    private static final String ARG_PARTICIPANT_ID = "ARG_PARTICIPANT_ID";
    private static final String ARG_TAB = "ARG_TAB";
    private static final String ARG_SPORT_ID = "ARG_SPORT_ID";


    /**
     * Reads the sport id with getInt; validateArguments does not require the key, so a missing one
     * yields 0.
     */
    public ParticipantTabFragmentAdapterImpl(Bundle args) {
        validateArguments(args);
        participantId = args.getString(ARG_PARTICIPANT_ID);
        tab = ParticipantPage.Tabs.getByIdent(args.getString(ARG_TAB));
        sportId = args.getInt(ARG_SPORT_ID);
    }

    @Override
    public void onViewReady(TabFragment tabFragment) {

    }
    /**
     * The sport id comes from the parent's resolved sport, which the parent has already validated.
     */
    public static Bundle makeArguments(ParticipantFragmentAdapterImpl parentAdapter, Tab tab) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PARTICIPANT_ID, parentAdapter.getParticipantId());
        bundle.putString(ARG_TAB, tab.getIdent());
        bundle.putInt(ARG_SPORT_ID, parentAdapter.getSport().getId());
        return bundle;
    }


    @Override
    public void validateArguments(Bundle args) {
        boolean hasParticipantId = args.containsKey(ARG_PARTICIPANT_ID);
        boolean hasTab = args.containsKey(ARG_TAB);
        boolean hasSportId = args.containsKey(ARG_SPORT_ID);

        // Only the participant id and the tab are required; hasSportId is reported in the message
        // but never causes the exception.
        if (!hasParticipantId || !hasTab) {
            throw new IllegalStateException("ParentFragment started with insufficient arguments!"
                    + " hasParticipantId(" + hasParticipantId + ")"
                    + ", hasTab(" + hasTab + ")"
                    + ", hasSportId(" + hasSportId + ")"
            );
        }
    }

    @Override
    public boolean compareArguments(Bundle args) {
        final String argEventId = args.getString(ARG_PARTICIPANT_ID);
        ParticipantPage.Tabs tab1 = ParticipantPage.Tabs.getByIdent(args.getString(ARG_TAB));
        // Unlike the parent, this ignores the sport id; only a change of tab or participant makes
        // it false.
        return tab1.equals(tab) && argEventId.equals(participantId);
    }

    private int getPage(){
        // FIXTURES maps to 1 and every other tab to -1, the value the parent also uses.
        return tab == ParticipantPage.Tabs.FIXTURES ? 1 : -1;
    }

    @Override
    public AbstractLoader<AbstractLoader.ResponseHolder<ParticipantPage>> makeLoader(Context context) {
        return new ParticipantPageLoader(context, participantId, getPage());
    }

    @Override
    public void setData(AbstractLoader.ResponseHolder<ParticipantPage> data) {
        if (data == null) {
            participantPage = null;
        } else {
            participantPage = data.get();
        }
    }

    @Override
    public boolean hasData() {
        return participantPage != null;
    }

    @Override
    public Tab getTab() {
        return tab;
    }

    @Override
    public int getSportId() {
        return sportId;
    }

    @Override
    public int getDay() {
        return 0;
    }

    @Override
    public ArrayList<TabFragment.TabListableInterface> getDataForTab(eu.ralravik.javalib.tabMenu.Tab tab) {
        // Uses this adapter's own tab field, not the inner tab parameter, together with the stored
        // sport id.
        return participantPage.getDataForTab(this.tab, sportId);
    }

    @Override
    public Menu getMenuForTab(eu.ralravik.javalib.tabMenu.Tab tab) {
        return null;
    }

    @Override
    public int getTabBackground(eu.ralravik.javalib.tabMenu.Tab tab) {
        return R.color.white;
    }

    @Override
    public int getLoaderId() {
        // Same formula as the parent adapter: the loader type plus the participant id, with the
        // tab left out.
        return HashCodeBuilder.getBuilder().addValue(AbstractLoader.LoaderType.PARTICIPANT_PAGE.getId()).addValue(participantId).toHashCode();
    }

    @Override
    public void onSaveInstanceState(Bundle args) {
        args.putString(ARG_PARTICIPANT_ID, participantId);
        args.putString(ARG_TAB, tab.getIdent());
        // Writes the same three keys the constructor reads.
        args.putInt(ARG_SPORT_ID, sportId);
    }
}
