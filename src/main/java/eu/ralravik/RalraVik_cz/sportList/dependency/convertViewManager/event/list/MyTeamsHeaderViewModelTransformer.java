/*
 * Turns a participant into the header item of the my-teams list by writing the participant, its
 * my-teams-events flag and the fixed sport's id into one reused view model.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.list;

import eu.ralravik.RalraVik_cz.data.ParticipantModel;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.view.event.list.item.MyTeamsHeaderViewModel;
import eu.ralravik.RalraVik_cz.view.util.ModelTransformer;

public class MyTeamsHeaderViewModelTransformer implements ModelTransformer<ParticipantModel, MyTeamsHeaderViewModel> {

    /**
     * One instance serves every transform call, so each result is overwritten by the next call;
     * callers must read or copy it before transforming again.
     */
    private final MyTeamsHeaderViewModelImpl model = new MyTeamsHeaderViewModelImpl();

    private final Sport sport;

    public MyTeamsHeaderViewModelTransformer(Sport sport) {
        this.sport = sport;
    }

    @Override
    public void recycle() {
        model.recycle();
    }

    @Override
    public MyTeamsHeaderViewModel transform(ParticipantModel participant) {
        model.setHasEvents(participant.hasMyTeamsEvents());
        model.setSportId(sport.getId());
        model.setParticipant(participant);
        return model;
    }
}
