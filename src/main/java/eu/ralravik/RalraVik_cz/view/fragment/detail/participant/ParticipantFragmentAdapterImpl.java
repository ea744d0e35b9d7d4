/*
 * Drives the parent fragment of a participant page. The constructor reads a participant id and a
 * sport id, resolving the sport at once, and makeLoader loads that participant's page. When
 * loading finishes, the parent fragment is asked to build its tabs, and each tab gets its
 * arguments from ParticipantTabFragmentAdapterImpl.makeArguments with this adapter as the source.
 * The loaded page feeds the action bar, the header, the detail view and the sorted tab list; the
 * header, detail view and tabs dereference it, so they need data first. clearActionBar undoes the
 * buttons that fillActionBar shows.
 */
package eu.ralravik.RalraVik_cz.view.fragment.detail.participant;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import eu.ralravik.RalraVik_cz.EventListAdapter;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.data.participant.ParticipantPage;
import eu.ralravik.RalraVik_cz.loader.AbstractLoader;
import eu.ralravik.RalraVik_cz.loader.ParticipantPageLoader;
import eu.ralravik.RalraVik_cz.sportList.Dependency;
import eu.ralravik.RalraVik_cz.sportList.DependencyConfig;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.view.FragmentScrollWrapperView;
import eu.ralravik.RalraVik_cz.view.fragment.detail.ParentFragment;
import eu.ralravik.RalraVik_cz.view.fragment.detail.ParentFragmentAdapter;
import eu.ralravik.RalraVik_cz.view.fragment.detail.Tab;
import eu.ralravik.RalraVik_cz.view.participant.ParticipantViewFiller;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;
import eu.ralravik.javalib.utils.HashCodeBuilder;

import java.util.ArrayList;

public class ParticipantFragmentAdapterImpl
        implements ParentFragmentAdapter<AbstractLoader.ResponseHolder<ParticipantPage>> {

    private static final String ARG_PARTICIPANT_ID = "ARG_PARTICIPANT_ID";
    private static final String ARG_SPORT_ID = "ARG_SPORT_ID";

    private ParticipantPage participantPage;
    private final String participantId;
    /**
     * Resolved once from the sport id; validateArguments throws when Sports.getById returns null,
     * so the field is non-null after construction.
     */
    private final Sport sport;


    public ParticipantFragmentAdapterImpl(Bundle args) {
        validateArguments(args);
        participantId = args.getString(ARG_PARTICIPANT_ID);
        sport = Sports.getById(args.getInt(ARG_SPORT_ID));
    }

    /**
     * Builds the bundle that validateArguments and the constructor expect.
     */
    public static Bundle makeArguments(String participantId, int sportId) {
        Bundle args = new Bundle();
        args.putString(ARG_PARTICIPANT_ID, participantId);
        args.putInt(ARG_SPORT_ID, sportId);
        return args;
    }

    @Override
    public Tab getDefaultTab() {
        return ParticipantPage.Tabs.RESULTS;
    }

    @Override
    public void validateArguments(Bundle args) {
        boolean hasParticipantId = args.containsKey(ARG_PARTICIPANT_ID);
        boolean hasSportId = args.containsKey(ARG_SPORT_ID);

        if (!hasParticipantId || !hasSportId) {
            throw new IllegalStateException("ParentFragment started with insufficient arguments!"
                    + " hasParticipantId(" + hasParticipantId + ")"
                    + ", hasSportId(" + hasSportId + ")");
        }

        // The id is read only after containsKey passes, so a missing key is reported as missing
        // rather than read as 0.
        int sportId = args.getInt(ARG_SPORT_ID);
        Sport sport = Sports.getById(sportId);
        if (sport == null) {
            throw new IllegalStateException("ParentFragment started with invalid sportId '" + sportId + "'");
        }
    }

    @Override
    public boolean compareArguments(Bundle args) {
        final String argEventId = args.getString(ARG_PARTICIPANT_ID);
        int argSportId = args.getInt(ARG_SPORT_ID);

        // Matches only when both the sport id and the participant id equal the stored ones.
        return argSportId == sport.getId() && argEventId.equals(participantId);
    }

    @Override
    public AbstractLoader<AbstractLoader.ResponseHolder<ParticipantPage>> makeLoader(Context context) {
        // The parent loads with page -1, while the tab adapter passes 1 for the fixtures tab.
        return new ParticipantPageLoader(context, participantId, -1);
    }

    @Override
    public void fillActionBar(ActionBarFiller actionBarFiller) {
        // Before data arrives the title is blank and the team and share buttons are given no
        // participant.
        if (participantPage != null) {
            actionBarFiller.setTitle(participantPage.getParticipantModel().getName());
            actionBarFiller.getButtonsManager()
                    .setMyTeamsButtonParticipant(participantPage.getParticipantModel())
                    .setShareButtonInfo(participantPage.getParticipantModel().getShareInfo());
        } else {
            actionBarFiller.setTitle("");
        }
        actionBarFiller.setSubTitle("");

        // Both buttons are shown whether or not data has loaded.
        actionBarFiller.getButtonsManager()
                .setButtonState(ActionBarFiller.ButtonState.SHOW_MYTEAMS);
        actionBarFiller.getButtonsManager()
                .setButtonState(ActionBarFiller.ButtonState.SHOW_SHARE);

        actionBarFiller.setBackground(sport);
    }

    @Override
    public void clearActionBar(ActionBarFiller actionBarFiller) {
        // Reverses fillActionBar by hiding both buttons and clearing the share info; it also
        // resets the games button event to null.
        actionBarFiller.getButtonsManager()
                .setMyGamesButtonEvent(null)
                .setButtonState(ActionBarFiller.ButtonState.HIDE_MYTEAMS)
                .setButtonState(ActionBarFiller.ButtonState.HIDE_SHARE)
                .clearShareButton();
    }

    @Override
    public void showHelpScreen() {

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
    public ArrayList<? extends Tab> getSortedDetailTabs() {
        return participantPage.getSortedDetailTabs();
    }

    @Override
    public Bundle makeTabArguments(Tab tab) {
        return ParticipantTabFragmentAdapterImpl.makeArguments(ParticipantFragmentAdapterImpl.this, tab);
    }

    @Override
    public Tab getTabById(String tabId) {
        // Looks tabs up by title, whereas the tab adapter resolves its tab by ident.
        return ParticipantPage.Tabs.getByTitle(tabId);
    }

    @Override
    public boolean onLoadFinished(ParentFragment parentFragment, AbstractLoader.ResponseHolder<ParticipantPage> data) {
        // Tabs are built only here, after loading, because getSortedDetailTabs reads the loaded
        // page.
        parentFragment.initTabs();
        return true;
    }

    @Override
    public int getLoaderId() {
        // Uses the same formula as ParticipantTabFragmentAdapterImpl.getLoaderId, so the parent
        // and its tabs for one participant share a loader id.
        return HashCodeBuilder.getBuilder().addValue(AbstractLoader.LoaderType.PARTICIPANT_PAGE.getId()).addValue(participantId).toHashCode();
    }

    @Override
    public void onSaveInstanceState(Bundle args) {
        args.putString(ARG_PARTICIPANT_ID, participantId);
        // The sport is saved by id and resolved again by the constructor.
        args.putInt(ARG_SPORT_ID, sport.getId());
    }

    public String getParticipantId() {
        return participantId;
    }

    @Override
    public int getHeaderLayoutId(){
        return R.layout.fragment_participant_page_header;
    }

    @Override
    public View fillHeaderView(EventListAdapter.EventListSettings eventListSettings){
        // Dereferences the page, so it needs data to be loaded.
        View view = ParticipantViewFiller.fillParticipantPageHeader(participantPage.getParticipantModel(), eventListSettings);
        return view;
    }

    @Override
    public void fillDetailView(FragmentScrollWrapperView detailView){
        // Picks the view manager resolver configured for this sport and fills detailView with the
        // participant model, using its parent as the container.
        Dependency.getForConfig(
                DependencyConfig.forSport(sport)
        ).convertViewManagerResolver()
                .forParticipantPageInfo().getView(detailView.getContext(), (ViewGroup)detailView.getParent(), detailView, participantPage.getParticipantModel());
    }

    @Override
    public Sport getSport() {
        return sport;
    }
}
