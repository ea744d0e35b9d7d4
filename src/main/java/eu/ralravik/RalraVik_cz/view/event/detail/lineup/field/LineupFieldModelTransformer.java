/*
 * Converts a FormationFieldModel into the LineupFieldModel that LineupFieldFiller reads. It fills
 * one reused model with the fixed pitch image, the formation, and an ident built from the
 * formation id and the last update.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.lineup.field;

import eu.ralravik.RalraVik_cz.view.util.ModelTransformer;
import eu.ralravik.javalib.data.event.lineup.Formation;
import eu.ralravik.javalib.data.event.lineup.FormationFieldModel;
import eu.ralravik.javalib.data.event.lineup.FormationIndent;

public class LineupFieldModelTransformer implements ModelTransformer<FormationFieldModel, LineupFieldModel> {

    /**
     * Every transform returns this same instance, so each result is overwritten by the next call.
     */
    private final LineupFieldModelImpl model = new LineupFieldModelImpl();

    private final int fieldImage;

    public LineupFieldModelTransformer(int fieldImage){
        this.fieldImage = fieldImage;
    }

    @Override
    public void recycle() {
        model.recycle();
    }

    @Override
    public LineupFieldModel transform(FormationFieldModel modelT) {

        model.setFieldImage(fieldImage);
        Formation formation = modelT.formation();
        model.setFormation(formation);
        model.setFormationIndent(new FormationIndent(modelT.formationId(), modelT.lastUpdate()));
        return model;
    }
}
