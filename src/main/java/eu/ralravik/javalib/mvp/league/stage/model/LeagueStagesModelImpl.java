/*
 * Fragment model for a league's stage list that accepts its data provider and its listener in
 * either order. Once both are set, it builds the DP for its template id and convert view manager
 * and hands it to the listener. The action bar title comes from the resolver.
 */
package eu.ralravik.javalib.mvp.league.stage.model;

import eu.ralravik.javalib.mvp.fragment.model.FragmentModel;

public class LeagueStagesModelImpl<DP, CVM> implements FragmentModel<String, DP> {

    private final String tournamentTemplateId;
    private final CVM convertViewManager;
    private final ActionBarTitleResolver actionBarTitleResolver;

    /**
     * Null until setData; getActionBarModel returns an empty string while it is null.
     */
    private LeagueStageListDataProvider<DP, CVM> dataProvider;
    private Listener<DP> listener;

    public LeagueStagesModelImpl(
            String tournamentTemplateId,
            CVM convertViewManager,
            ActionBarTitleResolver actionBarTitleResolver
    ) {
        this.tournamentTemplateId = tournamentTemplateId;
        this.convertViewManager = convertViewManager;
        this.actionBarTitleResolver = actionBarTitleResolver;
    }

    @Override
    public String getActionBarModel() {
        if(dataProvider == null) {
            return "";
        }

        return actionBarTitleResolver.getStageListTitle(dataProvider, tournamentTemplateId);
    }

    public void setData(LeagueStageListDataProvider<DP, CVM> dataProvider) {
        this.dataProvider = dataProvider;
        // Delivers only if a listener is already set; a listener added later gets the same
        // delivery from setListener.
        if (listener != null) listener.onDataLoaded(this.dataProvider.getStageListDataProvider(tournamentTemplateId, convertViewManager));
    }

    @Override
    public void setListener(Listener<DP> listener) {
        this.listener = listener;
        // Each delivery builds a new DP, so calling either setter again delivers again.
        if(dataProvider != null && listener != null)
        {
            listener.onDataLoaded(dataProvider.getStageListDataProvider(tournamentTemplateId, convertViewManager));
        }
    }
}
