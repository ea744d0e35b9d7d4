/*
 * Turns an event entity into a horse event view model backed by three models created once in the
 * constructor. transform lets the entity fill each model, then nests the participant rank model in
 * the no-duel model and that in the horse model, returning the same horse model on every call.
 * recycle resets the horse and no-duel models, so a result should be used before the next call.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.data.event.list.HorseEventViewModel;
import eu.ralravik.RalraVik_cz.data.event.list.HorseEventViewModelImpl;
import eu.ralravik.RalraVik_cz.view.util.ModelTransformer;

public class EventEntityToHorseEventViewModelTransformer implements ModelTransformer<EventEntity, HorseEventViewModel> {

    private final HorseEventViewModelImpl horseEventViewModel;
    private final NoDuelEventModelImpl noDuelEventModel;
    private final ParticipantRankModelImpl participantRankModel;

    public EventEntityToHorseEventViewModelTransformer() {
        horseEventViewModel = new HorseEventViewModelImpl();
        noDuelEventModel = new NoDuelEventModelImpl();
        participantRankModel = new ParticipantRankModelImpl();
    }

    @Override
    public void recycle() {
        horseEventViewModel.recycle();
        noDuelEventModel.recycle();
    }

    @Override
    public HorseEventViewModel transform(EventEntity input) {
        input.prepareHorseEventViewModel(horseEventViewModel);
        input.prepareNoDuelEventModel(noDuelEventModel);
        input.prepareParticipantRankModel(participantRankModel);

        noDuelEventModel.setParticipantRankModel(participantRankModel);
        horseEventViewModel.setNoDuelEventModel(noDuelEventModel);
        return horseEventViewModel;
    }

}
