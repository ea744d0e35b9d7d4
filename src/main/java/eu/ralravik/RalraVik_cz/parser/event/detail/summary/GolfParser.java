/*
 * Parses golf rounds into tabs and per-hole data, double-buffered on the event's summary model.
 * startFeed creates a fresh menu and a map from tab to round in the "parsed" fields. parse adds
 * one tab and one GolfRound per round key. Hole data sets the current hole and its par, and
 * participant data records home or away scores for that hole. endFeed copies the parsed menu and
 * map into menu and tabIndexedDataList, so those fields only change once a feed is complete.
 */
package eu.ralravik.RalraVik_cz.parser.event.detail.summary;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.event.summary.GolfResultTypes;
import eu.ralravik.RalraVik_cz.data.event.summary.GolfRound;
import eu.ralravik.javalib.parser.Parser;
import eu.ralravik.javalib.tabMenu.MenuFactory;
import eu.ralravik.javalib.tabMenu.Tab;
import eu.ralravik.javalib.tabMenu.TabFactory;
import eu.ralravik.javalib.utils.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GolfParser implements Parser<EventModel> {

    @Override
    public EventModel getParsedModel() {
        return null;
    }

    @Override
    public void startFeed(EventModel model) {
        // A new menu and map each feed stop the previous feed's rounds from carrying over. The
        // published fields keep their old contents until endFeed.
        model.getSummaryModel().parsedMenu = MenuFactory.make();
        model.getSummaryModel().parsedTabIndexedDataList = new HashMap<>();
    }

    @Override
    public void endFeed(EventModel model) {
        // Only the first completed parse picks a default tab, the last round added, and then
        // clears the flag. Later feeds leave the default alone, and the flag is cleared even when
        // there are no tabs.
        if (model.getSummaryModel().setDefaultTabAfterFirstParse && model.getSummaryModel().parsedMenu != null) {
            ArrayList<Tab> t = model.getSummaryModel().parsedMenu.getMenuTabs();

            if (!t.isEmpty()) {
                model.getSummaryModel().parsedMenu.setDefaultTab(t.get(t.size() - 1));
            }
            model.getSummaryModel().setDefaultTabAfterFirstParse = false;
        }

        model.getSummaryModel().menu = model.getSummaryModel().parsedMenu;
        model.getSummaryModel().tabIndexedDataList = model.getSummaryModel().parsedTabIndexedDataList;
    }

    @Override
    public void startRow(EventModel model) {
    }

    @Override
    public void endRow(EventModel model) {

    }

    @Override
    public void parse(EventModel model, String key, String value) {
        ParsedKeys p = ParsedKeys.getByIdent(key);
        if (p != null) {
            switch (p) {
                case GOLF_ROUND:
                    // The round value becomes the tab's label through TabFactory. The new
                    // GolfRound becomes the target for the hole keys that follow.
                    model.getSummaryModel().parsedTab = TabFactory.make(value);
                    model.getSummaryModel().parsedMenu.addTab(model.getSummaryModel().parsedTab);
                    model.getSummaryModel().parsedGolfModel = new GolfRound(model);
                    model.getSummaryModel().parsedTabIndexedDataList.put(model.getSummaryModel().parsedTab, model.getSummaryModel().parsedGolfModel);
                    break;
                case GOLF_ROUND_HOLE_DATA:
                    // The value is "holeId|par" and needs both parts. For example, "3|4" records
                    // par 4 for hole 3 and makes 3 the current hole.
                    String v[] = value.split("\\|");
                    if (v.length > 1) {
                        int holeId = NumberUtils.parseIntSafe(v[0]);
                        int par = NumberUtils.parseIntSafe(v[1]);
                        // Participant keys that follow are filed under this hole id. A participant
                        // key before any hole data uses whatever id is already stored.
                        model.getSummaryModel().parsedGolfModelHoleId = holeId;

                        model.getSummaryModel().parsedGolfModel.parByHole.put(holeId, par);
                    }
                    break;
                case GOLF_ROUND_HOLE_HOME_PARTICIPANT_DATA:
                case GOLF_ROUND_HOLE_AWAY_PARTICIPANT_DATA:
                    v = value.split("\\|");
                    HashMap<Integer, String> scoreByHole;
                    HashMap<Integer, GolfResultTypes> resultTypeByHole;

                    // Score and result-type maps are created the first time a participant key
                    // needs them. An away key then switches both targets to the away maps.
                    if (model.getSummaryModel().parsedGolfModel.scoreByHoleHome == null) {
                        model.getSummaryModel().parsedGolfModel.scoreByHoleHome = new HashMap<Integer, String>();
                    }

                    if (model.getSummaryModel().parsedGolfModel.resultTypeByHoleHome == null) {
                        model.getSummaryModel().parsedGolfModel.resultTypeByHoleHome = new HashMap<Integer, GolfResultTypes>();
                    }

                    scoreByHole = model.getSummaryModel().parsedGolfModel.scoreByHoleHome;
                    resultTypeByHole = model.getSummaryModel().parsedGolfModel.resultTypeByHoleHome;

                    if (p == ParsedKeys.GOLF_ROUND_HOLE_AWAY_PARTICIPANT_DATA) {
                        if (model.getSummaryModel().parsedGolfModel.scoreByHoleAway == null) {
                            model.getSummaryModel().parsedGolfModel.scoreByHoleAway = new HashMap<Integer, String>();
                        }

                        if (model.getSummaryModel().parsedGolfModel.resultTypeByHoleAway == null) {
                            model.getSummaryModel().parsedGolfModel.resultTypeByHoleAway = new HashMap<Integer, GolfResultTypes>();
                        }

                        scoreByHole = model.getSummaryModel().parsedGolfModel.scoreByHoleAway;
                        resultTypeByHole = model.getSummaryModel().parsedGolfModel.resultTypeByHoleAway;
                    }


                    // The value is "score|resultTypeId". The score string is stored as-is under
                    // the current hole, and the id is turned into a GolfResultTypes through
                    // getById. For example, after "3|4", an away value "5|2" stores "5" and the
                    // type for id 2 under hole 3. Without a second part, no result type is stored.
                    if (v.length > 0) {
                        String score = v[0];
                        scoreByHole.put(model.getSummaryModel().parsedGolfModelHoleId, score);
                    }
                    if (v.length > 1) {
                        int grId = NumberUtils.parseIntSafe(v[1]);
                        GolfResultTypes type = GolfResultTypes.getById(grId);
                        resultTypeByHole.put(model.getSummaryModel().parsedGolfModelHoleId, type);
                    }
                    break;
            }
        }
    }

}
