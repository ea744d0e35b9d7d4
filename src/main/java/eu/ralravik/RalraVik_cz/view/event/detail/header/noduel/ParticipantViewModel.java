/*
 * Read-only view of one participant that ParticipantHolderFiller reads. The filler treats -1 from
 * participantCountryId as "show no flag".
 */
package eu.ralravik.RalraVik_cz.view.event.detail.header.noduel;

import eu.ralravik.RalraVik_cz.view.event.detail.header.ParticipantLogoModel;

public interface ParticipantViewModel {
    String participantName();

    String participantCountryName();

    String participantTeamName();

    int participantCountryId();

    boolean isNationalEvent();

    ParticipantLogoModel participantLogoModel();

    public int sportId();
}
