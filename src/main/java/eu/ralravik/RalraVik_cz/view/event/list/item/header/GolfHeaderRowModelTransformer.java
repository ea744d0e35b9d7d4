/*
 * Turns a league into the shared golf header model. It copies the stage info and the Stableford
 * flag, and takes par from index 2 and prize money from index 3 of the stage's extra info array.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item.header;

import eu.ralravik.RalraVik_cz.data.League.RaceStageInfo;
import eu.ralravik.RalraVik_cz.data.LeagueEntity;
import eu.ralravik.RalraVik_cz.view.util.ModelTransformer;

public class GolfHeaderRowModelTransformer implements ModelTransformer<LeagueEntity, GolfHeaderRowModel> {

    /**
     * One instance is returned from every transform call, so each call overwrites the previous
     * result.
     */
    private final GolfHeaderRowModelImpl model = new GolfHeaderRowModelImpl();

    @Override
    public void recycle() {
        model.recycle();
    }

    @Override
    public GolfHeaderRowModel transform(LeagueEntity objectToModel) {
        RaceStageInfo raceStageInfo = objectToModel.getRaceStageInfo();
        model.setStageInfo(raceStageInfo);
        model.setGolfStableford(objectToModel.isGolfStableford());
        if(raceStageInfo != null) {
            String[] extraInfo = raceStageInfo.extraInfo();
            if (extraInfo.length > 2) {
                model.setPar(extraInfo[2]);
            }
            if (extraInfo.length > 3) {
                model.setPrizeMoney(extraInfo[3]);
            }
        }
        // A league without stage info yields an unfilled model. For example, extra info of length
        // 3 sets par only and leaves prize money as it was.
        model.setFilled(raceStageInfo != null);
        return model;
    }
}
