/*
 * Builds a golf row model from an event entity by reusing four model objects. Each transform lets
 * the entity fill all four, then links the rank model into the no-duel model and links both of
 * those into the golf model. It returns the same golf model instance every time, so a result from
 * an earlier call is the same object as every later result.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.view.util.ModelTransformer;

public class NoDuelGolfEventModelTransformer implements ModelTransformer<EventEntity, NoDuelGolfEventModel> {

    private final NoDuelGolfEventModelImpl noDuelGolfEventModel = new NoDuelGolfEventModelImpl();
    private final NoDuelEventModelImpl noDuelEventModel = new NoDuelEventModelImpl();
    private final ParticipantRankModelImpl participantRankModel = new ParticipantRankModelImpl();
    private final GolfResultsModelImpl golfResultsModel = new GolfResultsModelImpl();

    @Override
    public void recycle() {
        noDuelGolfEventModel.recycle();
    }

    @Override
    public NoDuelGolfEventModel transform(EventEntity entity) {
        entity.prepareNoDuelGolfEventModel(noDuelGolfEventModel);
        entity.prepareNoDuelEventModel(noDuelEventModel);
        entity.prepareParticipantRankModel(participantRankModel);
        entity.prepareGolfResultsModel(golfResultsModel);

        noDuelGolfEventModel.setNoDuelEventModel(noDuelEventModel);
        noDuelGolfEventModel.setGolfResultsModel(golfResultsModel);
        noDuelEventModel.setParticipantRankModel(participantRankModel);

        return noDuelGolfEventModel;
    }
}
