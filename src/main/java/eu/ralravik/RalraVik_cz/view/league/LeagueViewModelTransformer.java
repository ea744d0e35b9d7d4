/*
 * Turns LeagueEntity objects into league header data using display options fixed at construction.
 * The Builder collects those options, each defaulting to false or null, and build passes them to
 * the constructor. transform then copies them onto one owned LeagueViewModelImpl before the
 * entity's own values and returns that same instance every time, so results must be used before
 * the next call.
 */
package eu.ralravik.RalraVik_cz.view.league;

import eu.ralravik.RalraVik_cz.data.LeagueEntity;
import eu.ralravik.RalraVik_cz.view.util.ModelTransformer;

/**
 * Transformer used from LeagueEntity object.
 */
public class LeagueViewModelTransformer implements ModelTransformer<LeagueEntity, LeagueViewModel> {

    /**
     * Setters return the builder so calls can be chained, for example new
     * Builder().setUseStageTime(true).setStageTimeFormat("HH:mm").build().
     */
    public static class Builder {
        private boolean isIgnorePopular;
        private boolean isUseBackgroundWithoutTopBorder;
        private boolean isUseShortName;
        private boolean isUseStageTime;
        private String stageTimeFormat;

        /**
         * Options never set keep their field defaults: false for the flags and null for the
         * format, which the filler treats as HH:mm.
         */
        public LeagueViewModelTransformer build() {
            return new LeagueViewModelTransformer(
                    isIgnorePopular,
                    isUseBackgroundWithoutTopBorder,
                    isUseShortName,
                    isUseStageTime,
                    stageTimeFormat
                    );
        }

        public Builder setIgnorePopular(boolean isIgnorePopular) {
            this.isIgnorePopular = isIgnorePopular;
            return this;
        }

        public Builder setStageTimeFormat(String stageTimeFormat) {
            this.stageTimeFormat = stageTimeFormat;
            return this;
        }

        public Builder setUseBackgroundWithoutTopBorder(boolean isUseBackgroundWithoutTopBorder) {
            this.isUseBackgroundWithoutTopBorder = isUseBackgroundWithoutTopBorder;
            return this;
        }

        public Builder setUseShortName(boolean isUseShortName) {
            this.isUseShortName = isUseShortName;
            return this;
        }

        public Builder setUseStageTime(boolean isUseStageTime) {
            this.isUseStageTime = isUseStageTime;
            return this;
        }
    }

    private final LeagueViewModelImpl model = new LeagueViewModelImpl();
    private final boolean isIgnorePopular;
    private final boolean isUseBackgroundWithoutTopBorder;
    private final boolean isUseShortName;
    private final boolean isUseStageTime;
    private final String stageTimeFormat;

    public LeagueViewModelTransformer(boolean isIgnorePopular,
                                      boolean isUseBackgroundWithoutTopBorder,
                                      boolean isUseShortName,
                                      boolean isUseStageTime,
                                      String stageTimeFormat
    ) {
        this.isIgnorePopular = isIgnorePopular;
        this.isUseBackgroundWithoutTopBorder = isUseBackgroundWithoutTopBorder;
        this.isUseShortName = isUseShortName;
        this.isUseStageTime = isUseStageTime;
        this.stageTimeFormat = stageTimeFormat;
    }


    @Override
    public void recycle() {
        model.recycle();
    }

    @Override
    public LeagueViewModel transform(LeagueEntity leagueEntity) {
        // init model fields
        model.setIgnorePopular(isIgnorePopular);
        model.setUseBackgroundWithoutTopBorder(isUseBackgroundWithoutTopBorder);
        model.setUseShortName(isUseShortName);
        model.setUseStageTime(isUseStageTime);
        model.setStageTimeFormat(stageTimeFormat);

        // roundName is never set here, so it stays null; with stage time off or a stageTime of 0,
        // the filler shows only the league name, for example "Cup".
        model.setStageTime(leagueEntity.getStageTime());
        model.setCountryId(leagueEntity.getCountryId());
        model.setCountryName(leagueEntity.getCountryName());
        model.setIsTopLeague(leagueEntity.isTopLeague());
        model.setLeagueShortName(leagueEntity.getShortName());
        model.setLeagueName(leagueEntity.getLeagueName());

        return model;
    }


}
