package eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.list;

/**
 * Whether a league list shows the "all matches" link row.
 */
public enum AllMatchesLinkType {
    STANDARD,
    NONE
}
