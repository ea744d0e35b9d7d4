/*
 * Holds one league's standings entry: its country, league and list of stages. StandingModelParser
 * fills it one key and value at a time through the simple-parser callbacks, and StandingFiller
 * draws the model and each of its stages.
 */
package eu.ralravik.RalraVik_cz.data;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.ralravik.RalraVik_cz.data.standings.country.StandingCountryEntity;
import eu.ralravik.RalraVik_cz.parser.StandingModelParser;
import eu.ralravik.RalraVik_cz.view.StandingFiller;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.javalib.parser.SimpleParser;

import java.util.ArrayList;

public class StandingModel implements ViewFiller.ViewFill, SimpleParser.SimpleParsableEntity {

    /**
     * An inner, non-static class, so each stage reads its template id from the enclosing model's
     * league.
     */
    public class StandingStage {
        public final String tableStageId;
        public final String tableStageName;
        public final int standingInfo;

        public StandingStage(String tableStageId, String tableStageName, int standingInfo) {
            this.tableStageId = tableStageId;
            this.tableStageName = tableStageName;
            this.standingInfo = standingInfo;
        }
        public String getTemplateId() {
            return StandingModel.this.getTemplateId();
        }
    }

    public StandingCountryEntity country = new StandingCountryEntity();
    public LeagueEntity league = new LeagueEntity();
    public ArrayList<StandingStage> stages = new ArrayList<StandingStage>();

    public String getLeagueName() {
        return league.getLeagueName();
    }

    public String getTemplateId() {
        return league.getTemplateId();
    }

    /**
     * Linear scan that returns the first stage whose id equals the argument, or null.
     */
    public StandingStage getStageById(String id) {
        for (StandingStage stage : stages) {
            if (stage.tableStageId.equals(id)) {
                return stage;
            }
        }

        return null;
    }

    @Override
    public void simpleParseEntity(String keyTag, String val, Object params) {
        StandingModelParser.parse(keyTag, val, params, this);
    }

    @Override
    public void simpleParseEntityStartRow(Object params) {

    }

    @Override
    public void simpleParseEntityEndRow(Object params) {

    }

    @Override
    public ViewFiller.ViewModel viewModel() {
        // Throws, so the model can only be drawn through fillView.
        throw new RuntimeException("Unimplemented");
    }

    @Override
    public View fillView(ViewFiller.Settings settings) {
        return StandingFiller.fillView(settings.inflater(), settings.convertView(), settings.parent(), this);
    }

    /**
     * Hands the stage to StandingFiller, which draws it.
     */
    public View fillStageView(int position, LayoutInflater inflater, View convertView, ViewGroup parent, StandingModel.StandingStage stage) {
        return StandingFiller.fillStageView(inflater, convertView, parent, stage);
    }
}
