package eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.detail;

/**
 * Which parser fills the summary tab of a sport.
 */
public enum SportSummaryType {
    VERTICAL,
    HORIZONTAL,
    GOLF,
    RACING
}
