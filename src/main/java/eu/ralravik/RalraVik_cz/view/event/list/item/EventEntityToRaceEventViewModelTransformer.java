/*
 * Turns an event entity into a race event view model, reusing one race, one no-duel and one
 * participant rank model for every call. transform has the entity fill all three, nests the rank
 * model into the no-duel model and that into the race model, and sets the first-in-list flag fixed
 * at construction, so one transformer serves either first rows or later rows. recycle resets the
 * race and no-duel models.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.view.util.ModelTransformer;

public class EventEntityToRaceEventViewModelTransformer implements ModelTransformer<EventEntity, RaceEventViewModel> {

    private final boolean firstInList;
    private final RaceEventViewModelImpl raceEventViewModel;
    private final NoDuelEventModelImpl noDuelEventModel;
    private ParticipantRankModelImpl participantRankModel;

    public EventEntityToRaceEventViewModelTransformer(boolean isFirstInList) {
        this.firstInList = isFirstInList;
        raceEventViewModel = new RaceEventViewModelImpl();
        noDuelEventModel = new NoDuelEventModelImpl();
        participantRankModel = new ParticipantRankModelImpl();
    }

    @Override
    public void recycle() {
        raceEventViewModel.recycle();
        noDuelEventModel.recycle();
    }

    @Override
    public RaceEventViewModel transform(EventEntity input) {
        input.prepareRaceEventViewModel(raceEventViewModel);
        input.prepareNoDuelEventModel(noDuelEventModel);
        input.prepareParticipantRankModel(participantRankModel);

        noDuelEventModel.setParticipantRankModel(participantRankModel);
        raceEventViewModel.setNoDuelEventModel(noDuelEventModel);
        raceEventViewModel.setIsFirst(firstInList);
        return raceEventViewModel;
    }

}
