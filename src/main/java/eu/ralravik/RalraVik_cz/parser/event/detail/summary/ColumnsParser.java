/*
 * Builds a ColumnsStageListModel for a column-style event summary as key/value pairs stream in,
 * then turns it into display rows. startFeed creates the list model and clears the pending data
 * id. parse opens a stage on each stage-name key and fills the current stage from the keys that
 * follow. endFeed stores the model in the event's summary model and builds the rows: a column
 * header, then one row per displayable stage. The rows use layouts from the EventDetailLayoutType
 * given to the constructor.
 */
package eu.ralravik.RalraVik_cz.parser.event.detail.summary;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.event.summary.ColumnsStageListModel;
import eu.ralravik.RalraVik_cz.data.event.summary.ColumnsStageModel;
import eu.ralravik.RalraVik_cz.data.event.summary.ColumnsStageModelImpl;
import eu.ralravik.RalraVik_cz.data.event.summary.EventSummaryModel;
import eu.ralravik.RalraVik_cz.sportList.dependency.EventDetailLayoutType;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.detail.SummaryTabConvertViewManager;
import eu.ralravik.RalraVik_cz.view.event.detail.TabFragmentListableWrapper;
import eu.ralravik.RalraVik_cz.view.event.detail.header.noduel.ColumnsDetailHeaderModel;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.javalib.parser.Parser;
import eu.ralravik.javalib.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ColumnsParser implements Parser<EventModel> {

    /**
     * The list being built for the current feed. parse needs it, so startFeed must run first;
     * endFeed hands it off and sets it back to null.
     */
    public ColumnsStageListModel model;
    /**
     * The stage that stage-level keys write to. It is the one most recently opened by a stage-name
     * key, so those keys need a stage name earlier in the feed.
     */
    private ColumnsStageModelImpl stage;
    private final SummaryTabConvertViewManager summaryConvertViewManager;
    /**
     * Data type id waiting for its value; -1 means none is pending.
     */
    private int dataTypeId;
     EventDetailLayoutType eventDetailLayoutType;

    public ColumnsParser(SummaryTabConvertViewManager summaryConvertViewManager,
                         EventDetailLayoutType eventDetailLayoutType) {
        this.summaryConvertViewManager = summaryConvertViewManager;
        this.eventDetailLayoutType = eventDetailLayoutType;
    }

    private ArrayList<TabFragment.TabListableInterface> getDataList() {
        List<ColumnsStageModel> stages = model.getStages();
        ArrayList<TabFragment.TabListableInterface> dataList = new ArrayList<TabFragment.TabListableInterface>();

        // With no stages or no layout configuration, the result is an empty list and no header is
        // built.
        if (stages.isEmpty() || eventDetailLayoutType == null) {
            return dataList;
        }

        for (ColumnsStageModel columnsStageModel : stages) {
            EventDetailLayoutType.LayoutType stageLayout = eventDetailLayoutType.getStageLayout(columnsStageModel.getStageType());
            // A stage is skipped if its type has no configured layout or it fails isValidStage.
            if (stageLayout != null && isValidStage(columnsStageModel))
                dataList.add(new TabFragmentListableWrapper(columnsStageModel, summaryConvertViewManager.getRaceConvertViewManager(stageLayout)));
        }

        // The header is added only when at least one stage row exists, and it goes at index 0 so
        // it comes first. Its texts and column types come from the STAGE_DEFAULT layout; if that
        // layout is missing, no header is added.
        if (!dataList.isEmpty()) {
            EventDetailLayoutType.LayoutType stageLayout = eventDetailLayoutType.getStageLayout(EventDetailLayoutType.StageType.STAGE_DEFAULT);
            if(stageLayout != null)
                dataList.add(0, new TabFragmentListableWrapper(new ColumnsDetailHeaderModel(stageLayout.getTextsHeader(),stageLayout.getColumnsDetailTypes()), summaryConvertViewManager.getRaceHeaderConvertViewManager()));
        }

        return dataList;

    }

    /**
     * A stage is shown only if its type is defined, it is not the main stage, it is not canceled,
     * and it has data filled in.
     */
    private boolean isValidStage(ColumnsStageModel columnsStageModel) {
        EventDetailLayoutType.StageType stageType = columnsStageModel.getStageType();
        return !(stageType == EventDetailLayoutType.StageType.STAGE__NOT_DEFINED ||
                stageType == EventDetailLayoutType.StageType.STAGE_MAIN ||
                columnsStageModel.isCanceled() ||
                !columnsStageModel.isStageFilled());
    }

    @Override
    public void endFeed(EventModel model) {
        // The null check makes endFeed do nothing unless startFeed has run since the last endFeed.
        // Clearing the field afterwards stops the same model from being handed off twice.
        if (this.model != null) {
            EventSummaryModel sm = model.getSummaryModel();
            sm.columnsStageListModel = this.model;
            sm.dataList = getDataList();
            this.model = null;
        }
    }

    @Override
    public void endRow(EventModel model) {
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
                    try {
                        // Each stage name opens a new stage, adds it to the list, and makes it
                        // current until the next name.
                        stage = new ColumnsStageModelImpl();
                    } catch (Exception e) {
                    }
                    this.model.addStage(stage);
                    stage.setStageName(value);
                    stage.setEventModel(model);
                    break;
                case RACE_STAGE_IS_MAIN:
                    EventDetailLayoutType.StageType stageType;
                    // An empty value maps to STAGE_EMPTY without parsing. Otherwise the number is
                    // resolved through getById. The same type selects the stage's layout, and
                    // STAGE_MAIN also registers the stage as the list's main stage.
                    if (value.isEmpty()) {
                        stageType = EventDetailLayoutType.StageType.STAGE_EMPTY;
                    } else {
                        stageType = EventDetailLayoutType.StageType.getById(NumberUtils.parseIntSafe(value));
                    }
                    stage.setStageType(stageType);
                    stage.setLayoutType(eventDetailLayoutType.getStageLayout(stageType));
                    if (stageType == EventDetailLayoutType.StageType.STAGE_MAIN) {
                        this.model.setMainStage(stage);
                    }
                    break;
                case STAGE_STATUS:
                    // Only the value "2" marks the stage live; any other value sets it to not
                    // live.
                    stage.setIsLive(value.equals("2"));
                    break;
                case RACE_STAGE_IS_CANCELED:
                    // The value is ignored: the key being present is enough to cancel the stage.
                    stage.setCanceled(true);
                    break;
                case DATA_TYPE_ID:
                    dataTypeId = NumberUtils.parseIntSafe(value);
                    break;
                case DATA_TYPE_VALUE:
                    // Ids and values come in pairs. A value is stored under the pending id, and
                    // the id is then reset, so a value with no preceding id is dropped. For
                    // example, id 5 then value "x" stores "x" under 5, and a second value right
                    // after is ignored.
                    if (dataTypeId != -1) stage.setData(dataTypeId, value);
                    dataTypeId = -1;
                    break;
            }
        }

    }

    @Override
    public void startFeed(EventModel model) {
        // Resetting here keeps an id left over from a previous feed from being paired with this
        // feed's first value.
        dataTypeId = -1;
        this.model = new ColumnsStageListModel();
    }

    @Override
    public void startRow(EventModel model) {
    }
}
