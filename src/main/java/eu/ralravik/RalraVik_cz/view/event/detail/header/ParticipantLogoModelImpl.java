/*
 * Exposes an EventModel's first home participant image as a ParticipantLogoModel. setModel must be
 * called before imageName or sportId, since both read the stored event.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.header;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.ParticipantModel;

import java.util.List;

public class ParticipantLogoModelImpl implements ParticipantLogoModel {

    private EventModel model;
    @Override
    public String imageName() {
        List<String> homeLogos = model.getParticipantImages(ParticipantModel.Type.HOME);
        // Returns null when there are no home images, which makes fillHolder skip the view.
        return homeLogos.isEmpty() ? null : homeLogos.get(0);
    }

    @Override
    public String participantId() {
        // Always null, so logos filled from this model get no click listener.
        return null;
    }

    public void setModel(EventModel model) {
        this.model = model;
    }

    @Override
    public int sportId(){
        return model.sportId;
    }
}
