/*
 * Wraps a league entity as a standings link model by storing it in one owned model and returning
 * that instance each call. A result is valid only until the next transform or recycle.
 */
package eu.ralravik.RalraVik_cz.view.event.list.league;

import eu.ralravik.RalraVik_cz.data.LeagueEntity;
import eu.ralravik.RalraVik_cz.view.util.ModelTransformer;

public class StandingLinkModelTransformer implements ModelTransformer<LeagueEntity, StandingLinkModel> {

    private final StandingLinkModelImpl model;

    public StandingLinkModelTransformer() {
        model = new StandingLinkModelImpl();
    }

    @Override
    public void recycle() {
        model.recycle();
    }

    @Override
    public StandingLinkModel transform(LeagueEntity input) {
        model.setLeagueEntity(input);
        return model;
    }
}
