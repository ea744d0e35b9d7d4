/*
 * Supplies integer resource ids for event detail layouts and for service and batsman icons.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency;

public interface ResourceResolver {
    int getEventDetailSummaryLayout();
    int getEventDetailLayoutId();
    int getServiceIconResource();
    int getBatsmanIconResource();
}
