/*
 * Turns a league entity into the racing header model by writing into one model instance it owns
 * and returning that same instance on every call. The stage info sets the filled flag and, when
 * present, the fourth extra info entry. The layout type for the league's stage type supplies
 * header column texts and widths.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item.header;

import eu.ralravik.RalraVik_cz.data.League.RaceStageInfo;
import eu.ralravik.RalraVik_cz.data.LeagueEntity;
import eu.ralravik.RalraVik_cz.sportList.dependency.EventListLayoutType;
import eu.ralravik.RalraVik_cz.view.util.ModelTransformer;

public class RacingHeaderRowModelTransformer implements ModelTransformer<LeagueEntity, RacingHeaderRowModel> {

    /**
     * Shared across calls, so a returned model must be used before the next transform changes it.
     */
    private final RacingHeaderRowModelImpl model;

    public RacingHeaderRowModelTransformer() {
        model = new RacingHeaderRowModelImpl();
    }

    @Override
    public void recycle() {
        model.recycle();
    }

    @Override
    public RacingHeaderRowModel transform(LeagueEntity input) {
        RaceStageInfo stageInfo = input.getRaceStageInfo();
        model.setStageInfo(stageInfo);
        if (stageInfo != null) {
            String[] extra = stageInfo.extraInfo();
            // Index 3 is read only with at least four entries; with fewer, setInfo is skipped and
            // the model keeps any info set earlier until recycle clears it.
            if (extra.length > 3) {
                model.setInfo(extra[3]);
            }
        }
        model.setFilled(stageInfo != null);

        EventListLayoutType.LayoutType layoutType = null;
        EventListLayoutType eventListLayoutType = input.getDependencyResolver().getEventListLayoutType();
        // Texts and widths are set only when both the resolver's layout type and the stage layout
        // exist; otherwise earlier values stay.
        if (eventListLayoutType != null) {
            layoutType = eventListLayoutType.getStageLayout(input.getModel().stageTypeId);
            if (layoutType != null) {
                model.setTextsColumns(layoutType.getLeagueHeaderType().getTextsHeaderColumns());
                model.setTextsWidth(layoutType.getColumnsWidth());
            }
        }

        return model;
    }
}
