/*
 * Holds integer resource ids and a lineup resource set, filled only through the nested Builder
 * because the constructor is private. Builder setters write straight into a pending instance.
 * build hands that instance out and starts a fresh one, so one builder can produce several
 * independent sets.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.detail.LineupResourceSet;

public final class ResourceSet {

    private int actionBarColor;
    private int actionBarImage;
    private int batsmanIconResource;
    private int serviceIconResource;

    /**
     * Every set starts with this layout and with LineupResourceSet.EMPTY, and any other int left
     * unset stays 0.
     */
    private int eventDetailLayout = R.layout.fragment_event_detail_header;
    private int eventDetailSummaryLayout;
    private int noDuelEventDetailLayout;
    private LineupResourceSet lineupResourceSet = LineupResourceSet.EMPTY;

    private ResourceSet() {}

    public int getActionBarColor() {
        return actionBarColor;
    }

    public int getActionBarImage() {
        return actionBarImage;
    }

    public int getBatsmanIconResource() {
        return batsmanIconResource;
    }

    public int getEventDetailLayout() {
        return eventDetailLayout;
    }

    public int getEventDetailSummaryLayout() {
        return eventDetailSummaryLayout;
    }

    public LineupResourceSet getLineupResourceSet() {
        return lineupResourceSet;
    }

    public int getNoDuelEventDetailLayout() {
        return noDuelEventDetailLayout;
    }

    public int getServiceIconResource() {
        return serviceIconResource;
    }
    //<editor-fold desc="BUILDER">

    public static final class Builder {
        private ResourceSet resourceSet;

        /**
         * Calling build here only creates the first pending instance, and its return value is null
         * at this point and is dropped.
         */
        public Builder() {
            build();
        }

        public ResourceSet build() {
            // The field is swapped before returning, so setters called after build change the next
            // set, not the returned one. Calling build twice in a row gives a second set that
            // holds only defaults.
            final ResourceSet out = resourceSet;
            resourceSet = new ResourceSet();
            return out;
        }

        /**
         * Each setter returns the builder so calls can be chained, and a later call for the same
         * field overwrites the earlier value.
         */
        public Builder setActionBarColor(final int actionBarColor) {
            resourceSet.actionBarColor = actionBarColor;
            return this;
        }

        public Builder setActionBarImage(final int actionBarImage) {
            resourceSet.actionBarImage = actionBarImage;
            return this;
        }

        public Builder setBatsmanIconResource(final int batsmanIconResource) {
            resourceSet.batsmanIconResource = batsmanIconResource;
            return this;
        }

        public Builder setEventDetailLayout(final int eventDetailLayout) {
            resourceSet.eventDetailLayout = eventDetailLayout;
            return this;
        }

        public Builder setEventDetailSummaryLayout(final int eventDetailSummaryLayout) {
            resourceSet.eventDetailSummaryLayout = eventDetailSummaryLayout;
            return this;
        }

        /**
         * A null passed here replaces the EMPTY default with null.
         */
        public Builder setLineupResourceSet(final LineupResourceSet lineupResourceSet) {
            resourceSet.lineupResourceSet = lineupResourceSet;
            return this;
        }

        public Builder setNoDuelEventDetailLayout(final int noDuelEventDetailLayout) {
            resourceSet.noDuelEventDetailLayout = noDuelEventDetailLayout;
            return this;
        }

        public Builder setServiceIconResource(final int serviceIconResource) {
            resourceSet.serviceIconResource = serviceIconResource;
            return this;
        }
    }

    //</editor-fold>
}
