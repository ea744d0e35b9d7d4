package eu.ralravik.RalraVik_cz.view.event.detail.lineup.field;

import eu.ralravik.javalib.data.event.lineup.Formation;
import eu.ralravik.javalib.data.event.lineup.FormationIndent;

/**
 * Model of the lineup field: its image and the formation drawn on it.
 */
public interface LineupFieldModel {
    FormationIndent getFormationIdent();

    int getFieldImage();

    Formation getFormation();
}
