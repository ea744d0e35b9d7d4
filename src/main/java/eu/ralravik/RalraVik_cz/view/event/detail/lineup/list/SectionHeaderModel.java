/*
 * Title of a section header and whether it comes first.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.lineup.list;

public interface SectionHeaderModel {
    String name();

    boolean isFirstInSection();
}
