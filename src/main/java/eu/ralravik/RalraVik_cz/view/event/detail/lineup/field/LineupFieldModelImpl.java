/*
 * Mutable, reusable lineup-field model: the setters fill it for one field, and recycle resets it
 * to empty, with image 0 and no formation, before it serves another.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.lineup.field;

import eu.ralravik.javalib.data.event.lineup.Formation;
import eu.ralravik.javalib.data.event.lineup.FormationIndent;

public class LineupFieldModelImpl implements LineupFieldModel {

    private int fieldImage;
    private Formation formation;
    private FormationIndent formationIndent;

    @Override
    public FormationIndent getFormationIdent() {
        return formationIndent;
    }

    @Override
    public int getFieldImage() {
        return fieldImage;
    }

    @Override
    public Formation getFormation() {
        return formation;
    }

    public void setFieldImage(int fieldImage) {
        this.fieldImage = fieldImage;
    }

    public void setFormation(Formation formation) {
        this.formation = formation;
    }

    public void setFormationIndent(FormationIndent formationIndent) {
        this.formationIndent = formationIndent;
    }

    public void recycle() {
        // Zero is the empty drawable id here, the same as in a model that was never filled.
        fieldImage = 0;
        formation = null;
        formationIndent = null;
    }
}
