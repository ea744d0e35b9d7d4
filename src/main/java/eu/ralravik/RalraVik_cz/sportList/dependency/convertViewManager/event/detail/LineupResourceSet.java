/*
 * Bundles the layout and image resource ids, the incident limit and the resolvers that
 * LineupConvertViewProvider reads to build lineup views. Instances are made only through Builder,
 * which writes straight into a private instance and hands it out on build; after that, callers can
 * only read the values through getters. The class keeps Object equality, so it acts as a cache key
 * by identity.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.detail;

import eu.ralravik.RalraVik_cz.view.event.detail.lineup.field.PlayerJerseyResolver;
import eu.ralravik.RalraVik_cz.view.event.icon.IncidentIconResolver;

/**
 * All resources needed, android and external (ie. model)
 */
public final class LineupResourceSet {

    //android
    private int fieldLayout;
    /**
     * Passed to LineupFieldModelTransformer when a field manager is built; it stays 0 if the
     * builder never sets it.
     */
    private int fieldImage;
    /**
     * A set whose builder never calls setGroupIncidentsCountLimit keeps the default 5. The value
     * reaches IncidentsFiller for both players and rows.
     */
    private int groupIncidentsCountLimit = 5;
    //ext
    private IncidentIconResolver incidentIconResolver = IncidentIconResolver.EMPTY;
    private PlayerJerseyResolver playerJerseyResolver;

    /**
     * Shared instance holding every default: field layout and image 0, limit 5, EMPTY icon
     * resolver and a null jersey resolver.
     */
    public static final LineupResourceSet EMPTY = new LineupResourceSet();

    private LineupResourceSet() {
    }

    public int getFieldImage() {
        return fieldImage;
    }

    public int getFieldLayout() {
        return fieldLayout;
    }

    public int getGroupIncidentsCountLimit() {
        return groupIncidentsCountLimit;
    }

    public IncidentIconResolver getIncidentIconResolver() {
        return incidentIconResolver;
    }

    public PlayerJerseyResolver getPlayerJerseyResolver() {
        return playerJerseyResolver;
    }

    public static class Builder {

        private LineupResourceSet impl = new LineupResourceSet();

        /**
         * Hands out the instance filled so far and starts a new default one, so later setter calls
         * never change a set already returned. Values set before build are not carried over to the
         * next set.
         */
        public LineupResourceSet build() {
            LineupResourceSet toReturn = impl;
            impl = new LineupResourceSet();
            return toReturn;
        }

        public Builder setFieldImage(int fieldImage) {
            this.impl.fieldImage = fieldImage;
            return this;
        }

        public Builder setFieldLayout(int fieldLayout) {
            this.impl.fieldLayout = fieldLayout;
            return this;
        }

        public Builder setGroupIncidentsCountLimit(int groupIncidentsCountLimit) {
            this.impl.groupIncidentsCountLimit = groupIncidentsCountLimit;
            return this;
        }

        public Builder setIncidentIconResolver(IncidentIconResolver incidentIconResolver) {
            this.impl.incidentIconResolver = incidentIconResolver;
            return this;
        }

        public Builder setPlayerJerseyResolver(PlayerJerseyResolver playerJerseyResolver) {
            this.impl.playerJerseyResolver = playerJerseyResolver;
            return this;
        }
    }
}
