/*
 * Builds a RaceModel with stages and jerseys for a cycling event summary from streamed key/value
 * pairs, then turns it into display rows. startFeed creates the race. Each stage-name key opens a
 * new current stage, and the stage keys that follow fill it. Jersey types and names for a row are
 * collected as pipe-split lists and paired at endRow, then attached to the race and to the current
 * stage. endFeed stores the race in the summary model and builds the rows: a header, the valid
 * stages, then the jerseys.
 */
package eu.ralravik.RalraVik_cz.parser.event.detail.summary;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.event.summary.EventSummaryModel;
import eu.ralravik.RalraVik_cz.data.event.summary.JerseyModel;
import eu.ralravik.RalraVik_cz.data.event.summary.JerseyModelImpl;
import eu.ralravik.RalraVik_cz.data.event.summary.RaceModel;
import eu.ralravik.RalraVik_cz.data.event.summary.RaceStageModel;
import eu.ralravik.RalraVik_cz.data.event.summary.RaceStageModelImpl;
import eu.ralravik.RalraVik_cz.view.event.detail.TabFragmentListableWrapper;
import eu.ralravik.RalraVik_cz.view.event.icon.Jersey;
import eu.ralravik.RalraVik_cz.view.event.summary.JerseyViewModel;
import eu.ralravik.RalraVik_cz.view.event.summary.JerseyViewModelImpl;
import eu.ralravik.RalraVik_cz.view.event.summary.RaceStageHeader;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManager;
import eu.ralravik.javalib.parser.Parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class CyclingParser implements Parser<EventModel> {

    /**
     * The race for the current feed. It is created in startFeed, handed off in endFeed and then
     * cleared, so parse needs startFeed to have run.
     */
    public RaceModel model;
    /**
     * The stage that stage keys and the row's jerseys apply to. It is replaced on every stage-name
     * key.
     */
    private RaceStageModelImpl stage;
    private final ConvertViewManager<RaceStageModel> raceStageConvertViewManager;
    private final ConvertViewManager<JerseyViewModel> jerseyConvertViewManager;
    /**
     * Jersey types and names collected for the current row. They are matched by index in endRow,
     * so the two lists must line up.
     */
    private List<String> jerseyTypes = new ArrayList<String>();
    private List<String> jerseyNames = new ArrayList<String>();

    public CyclingParser(ConvertViewManager<RaceStageModel> raceStageConvertViewManager,
                         ConvertViewManager<JerseyViewModel> jerseyConvertViewManager)
    {
        this.raceStageConvertViewManager = raceStageConvertViewManager;
        this.jerseyConvertViewManager = jerseyConvertViewManager;
    }

    /**
     * Pairs the i-th type with the i-th name. For example, types "a|b" and names "x|y" give (a,x)
     * and (b,y). A type that Jersey.getByName does not recognise is skipped together with its
     * name. Each recognised jersey is added to the race and its type to the current stage.
     */
    private void addJerseyToModelAndStage() {
        for (int i = 0; i < jerseyTypes.size(); i++) {
            Jersey jersey = Jersey.getByName(jerseyTypes.get(i));
            if (jersey != null) {
                JerseyModelImpl jerseyModel = new JerseyModelImpl(jersey, jerseyNames.get(i));
                model.addJersey(jerseyModel);
                stage.addJerseyType(jersey);
            }
        }

    }

    /**
     * Produces no rows at all when there are no stages, not even jersey rows. Stages keep their
     * feed order.
     */
    private ArrayList<TabFragment.TabListableInterface> getDataList() {
        List<RaceStageModel> stages = model.getStages();
        ArrayList<TabFragment.TabListableInterface> dataList = new ArrayList<TabFragment.TabListableInterface>();

        if (stages.isEmpty()) {
            return dataList;
        }

        dataList.add(new RaceStageHeader());

        for (RaceStageModel stageModel : stages) {
            if (isValidStage(stageModel)) {
                dataList.add(new TabFragmentListableWrapper(stageModel, raceStageConvertViewManager));
            }
        }

        int i = 0;
        Set<JerseyModel> jerseys = model.getJerseySet();
        int jerseySize = jerseys.size();
        for (JerseyModel jersey : jerseys) {
            // The second argument is true only for the first jersey, and the pre-increment makes
            // the third true only for the last. With three jerseys the flags are (true,false),
            // (false,false), (false,true); a single jersey gets (true,true).
            dataList.add(new TabFragmentListableWrapper(new JerseyViewModelImpl(jersey, i == 0, jerseySize == ++i), jerseyConvertViewManager));
        }

        return dataList;

    }

    private boolean isValidStage(RaceStageModel raceStageModel) {
       // Main and canceled stages are left out, as are stages with no rank, no time gap and no
       // overall time.
       return !(raceStageModel.isMain() || raceStageModel.isCanceled()) && isStageFilled(raceStageModel);
    }

    private boolean isStageFilled(RaceStageModel stage) {
        return isFilled(stage.getRank()) || isFilled(stage.getTimeGap()) || isFilled(stage.getTimeOverall());
    }

    private boolean isFilled(String str) {
        // Null and empty strings both count as not filled.
        return str != null && !str.isEmpty();
    }

    @Override
    public void endFeed(EventModel eventModel) {
        // Does nothing unless startFeed has run since the last endFeed. Clearing the model
        // afterwards stops it from being handed off twice.
        if (this.model != null) {
            EventSummaryModel sm = eventModel.getSummaryModel();
            sm.cyclingModel = this.model;
            sm.dataList = getDataList();
            this.model = null;
            jerseyNames.clear();
            jerseyNames.clear();
        }
    }

    @Override
    public void endRow(EventModel model) {
        // Jerseys are attached at row end, once the row's type and name lists are complete, to
        // whichever stage is current then.
        addJerseyToModelAndStage();
    }

    @Override
    public EventModel getParsedModel() {
        return null;
    }

    @Override
    public void parse(EventModel model, String key, String value) {
        ParsedKeys p = ParsedKeys.getByIdent(key);
        if (p != null) {
            switch (p) {
                case RACE_STAGE_NAME:
                    // A stage name opens a new stage tied to the event, adds it to the race and
                    // makes it current.
                    stage = new RaceStageModelImpl(model);
                    this.model.addStage(stage);
                    stage.setStageName(value);
                    break;
                case RACE_STAGE_TIME_OVERALL:
                    stage.setTimeOverall(value);
                    break;
                case RACE_STATUS_SHORT_NAME:
                    stage.setStatusShortName(value);
                    break;
                case RACE_STAGE_RANK:
                    stage.setRank(value);
                    break;
                case RACE_STAGE_TIME_GAP:
                    stage.setTimeGap(value);
                    break;
                case RACE_STAGE_IS_MAIN:
                    // Only "1" marks the main stage; any other value leaves the stage unchanged.
                    if (value.equals("1")) {
                        stage.setIsMain(true);
                        this.model.setMainStage(stage);
                    }
                    break;
                case RACE_STAGE_IS_LIVE:
                    // Only "1" means live; any other value sets the stage to not live.
                    stage.setIsLive(value.equals("1"));
                    break;
                case RACE_STAGE_IS_CANCELED:
                    // The value is ignored: the key being present cancels the stage.
                    stage.setCanceled(true);
                    break;
                case RACE_STAGE_JERSEY_NAME:
                    // Values add up: several name keys in one row append to the same list until
                    // startRow clears it.
                    Collections.addAll(jerseyNames, value.split("\\|"));
                    break;
                case RACE_STAGE_JERSEY_TYPE:
                    Collections.addAll(jerseyTypes, value.split("\\|"));
                    break;

            }
        }

    }

    @Override
    public void startFeed(EventModel model) {
        this.model = new RaceModel();
        jerseyNames.clear();
        jerseyNames.clear();
    }

    @Override
    public void startRow(EventModel model) {
        // Clearing both lists at the start of each row stops one row's jerseys from being paired
        // with the next row's.
        jerseyNames.clear();
        jerseyTypes.clear();
    }
}
