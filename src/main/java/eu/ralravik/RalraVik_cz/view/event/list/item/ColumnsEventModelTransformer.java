/*
 * Builds the model for one columns row from an event entity, reusing single model instances, so
 * each transform overwrites the result of the previous one. The entity fills the columns, no-duel
 * and participant-rank models. These are then nested: the rank model goes into the no-duel model,
 * which goes into the columns model.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.view.util.ModelTransformer;

public class ColumnsEventModelTransformer implements ModelTransformer<EventEntity, ColumnsEventModel> {

    private ColumnsEventModel columnsEventViewmodel = new ColumnsEventModel();
    private final NoDuelEventModelImpl noDuelEventModel = new NoDuelEventModelImpl();
    private final ParticipantRankModelImpl participantRankModel =  new ParticipantRankModelImpl();

    private final boolean firstInList;

    public ColumnsEventModelTransformer(boolean first) {
        this.firstInList = first;
    }

    @Override
    public void recycle() {
        noDuelEventModel.recycle();
        columnsEventViewmodel.recycle();
    }

    @Override
    public ColumnsEventModel transform(EventEntity entity) {
        entity.prepareColumnsEventModel(columnsEventViewmodel);
        entity.prepareNoDuelEventModel(noDuelEventModel);
        entity.prepareParticipantRankModel(participantRankModel);

        noDuelEventModel.setParticipantRankModel(participantRankModel);

        columnsEventViewmodel.setNoDuelEventModel(noDuelEventModel);

        // The flag is set after prepareColumnsEventModel, so the constructor's value wins over
        // anything the entity set; ColumnsEventFiller needs it together with rank "1" to treat a
        // row as first.
        columnsEventViewmodel.setIsFirst(firstInList);

        return columnsEventViewmodel;
    }
}
