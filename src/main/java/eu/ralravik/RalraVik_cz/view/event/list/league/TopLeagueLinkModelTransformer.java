/*
 * Wraps a league entity as a top league link model in one owned instance returned on each call,
 * valid only until the next transform or recycle.
 */
package eu.ralravik.RalraVik_cz.view.event.list.league;

import eu.ralravik.RalraVik_cz.data.LeagueEntity;
import eu.ralravik.RalraVik_cz.view.util.ModelTransformer;

public class TopLeagueLinkModelTransformer implements ModelTransformer<LeagueEntity, TopLeagueLinkModel> {

    private final TopLeagueLinkModelImpl model;

    public TopLeagueLinkModelTransformer() {
        model = new TopLeagueLinkModelImpl();
    }

    @Override
    public void recycle() {
        model.recycle();
    }

    @Override
    public TopLeagueLinkModel transform(LeagueEntity input) {
        model.setLeagueEntity(input);
        return model;
    }
}
