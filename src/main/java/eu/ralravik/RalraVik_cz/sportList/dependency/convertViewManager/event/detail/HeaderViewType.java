/*
 * Lists the four event detail header layouts that HeaderConvertViewProvider chooses between.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.detail;

public enum HeaderViewType {
    STANDARD,
    RACING,
    GOLF,
    GOLF_DUEL
}
