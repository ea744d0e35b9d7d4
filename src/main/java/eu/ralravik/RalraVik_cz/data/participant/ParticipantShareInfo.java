/*
 * Supplies share content for a participant, using the participant's name as both the share subject
 * and the share text, read from the model on each call.
 */
package eu.ralravik.RalraVik_cz.data.participant;

import eu.ralravik.RalraVik_cz.data.ParticipantModel;
import eu.ralravik.javalib.mvp.actionbar.view.icon.ShareIconView;

public class ParticipantShareInfo implements ShareIconView.ShareInfo {

    private final ParticipantModel model;

    public ParticipantShareInfo(ParticipantModel model) {
        this.model = model;
    }

    @Override
    public String getSubject() {
        return model.getName();
    }

    @Override
    public String getText() {
        return model.getName();
    }
}
