/*
 * Immutable header model: both values are fixed in the constructor and read by SectionHeaderFiller
 * to set the header text and choose its background.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.lineup.list;

public class SectionHeaderModelImpl implements SectionHeaderModel {
    private final String name;
    private final boolean isFirstInSection;

    public SectionHeaderModelImpl(String name, boolean isFirstInSection) {
        this.name = name;
        this.isFirstInSection = isFirstInSection;
    }

    @Override
    public boolean isFirstInSection() {
        return isFirstInSection;
    }

    @Override
    public String name() {
        return name;
    }

}
