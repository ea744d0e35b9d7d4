/*
 * Supplies the image name, participant id and sport id that ParticipantLogoFiller.fillHolder needs
 * to fill one logo.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.header;

public interface ParticipantLogoModel {
    String imageName();
    String participantId();
    int sportId();
}
