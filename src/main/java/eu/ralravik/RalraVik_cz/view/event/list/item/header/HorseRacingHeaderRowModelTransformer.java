/*
 * Maps a league onto one shared horse racing header model. It copies the stage info and takes race
 * length, info, prize money, going and horse age from extra info indexes 2, 3, 5, 6 and 7.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item.header;

import eu.ralravik.RalraVik_cz.data.League.RaceStageInfo;
import eu.ralravik.RalraVik_cz.data.LeagueEntity;
import eu.ralravik.RalraVik_cz.view.util.ModelTransformer;

public class HorseRacingHeaderRowModelTransformer implements ModelTransformer<LeagueEntity, HorseRacingHeaderRowModel> {

    private final HorseRacingHeaderRowModelImpl model = new HorseRacingHeaderRowModelImpl();

    @Override
    public void recycle() {
        model.recycle();
    }

    @Override
    public HorseRacingHeaderRowModel transform(LeagueEntity objectToModel) {
        RaceStageInfo raceStageInfo = objectToModel.getRaceStageInfo();
        model.setStageInfo(raceStageInfo);
        if(raceStageInfo != null) {
            // Each index is read only when the array is long enough. For example, length 6 sets
            // race length, info and prize money, but not going or horse age.
            String[] extraInfo = raceStageInfo.extraInfo();
            if (extraInfo.length > 2) {
                model.setRaceLength(extraInfo[2]);
            }
            if (extraInfo.length > 3) {
                model.setInfo(extraInfo[3]);
            }
            if (extraInfo.length > 5) {
                model.setPrizeMoney(extraInfo[5]);
            }
            if(extraInfo.length > 6){
                model.setGoing(extraInfo[6]);
            }
            if(extraInfo.length > 7){
                model.setHorseAge(extraInfo[7]);
            }
        }
        model.setFilled(raceStageInfo != null);
        return model;
    }
}
