/*
 * Selects which participant info filler the provider's manager uses.
 */
package eu.ralravik.RalraVik_cz.view.participant;

public enum ParticipantPageInfoType {
    DEFAULT_NAME_SHORT,
    NAME_RANK_AGE
}
