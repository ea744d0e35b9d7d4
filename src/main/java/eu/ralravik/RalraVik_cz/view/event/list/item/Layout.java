/*
 * Maps each kind of event row in the event list to a layout resource, an adapter view type and a
 * filler type, and for column rows also to the ordered column kinds to show. getLayout picks the
 * constant for an event: it first asks the league's resolver for a stage-specific layout and
 * otherwise asks the sport's layout helper. The chosen constant then builds its convert-view
 * manager by handing itself and its column kinds to its filler type.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import eu.ralravik.RalraVik_cz.EventListAdapter;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.sportList.Dependency;
import eu.ralravik.RalraVik_cz.sportList.DependencyConfig;
import eu.ralravik.RalraVik_cz.sportList.dependency.DependencyResolver;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.sportList.dependency.EventListLayoutType;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManager;

public enum Layout {

    /**
     * SETS, ONE_RESULT, DOUBLE_DEFAULT and DEFAULT share the DUEL filler type and differ only in
     * resource and view type. Constants declared without column kinds get an empty varargs array.
     */
    SETS(R.layout.fragment_event_list_event_layout_sets,
            EventListAdapter.ViewType.EVENT_ROW_LAYOUT_SETS,
            EventViewFactory.FillerType.DUEL),

    ONE_RESULT(R.layout.fragment_event_list_event_layout_one_result,
            EventListAdapter.ViewType.EVENT_ROW_LAYOUT_ONE_RESULT,
            EventViewFactory.FillerType.DUEL),

    DOUBLE_DEFAULT(R.layout.fragment_event_list_event_layout_double_default,
            EventListAdapter.ViewType.EVENT_ROW_LAYOUT_DOUBLE_DEFAULT,
            EventViewFactory.FillerType.DUEL),

    NO_DUEL_GOLF(R.layout.fragment_event_list_event_layout_no_duel_golf,
            EventListAdapter.ViewType.EVENT_ROW_LAYOUT_NO_DUEL_GOLF,
            EventViewFactory.FillerType.GOLF),

    DEFAULT(R.layout.fragment_event_list_event_layout_default_grid,
            EventListAdapter.ViewType.EVENT_ROW_LAYOUT_DEFAULT,
            EventViewFactory.FillerType.DUEL),

    RACING(R.layout.fragment_event_list_event_layout_racing,
            EventListAdapter.ViewType.EVENT_ROW_LAYOUT_RACING,
            EventViewFactory.FillerType.RACING),

    HORSE(R.layout.fragment_event_list_event_layout_racing_extra_row,
            EventListAdapter.ViewType.EVENT_ROW_LAYOUT_HORSE,
            EventViewFactory.FillerType.HORSE),

    /**
     * Every column constant reuses the same columns layout and the same view type, so the adapter
     * treats them as one row kind. Only the column kinds after the filler type differ, and they
     * keep the order given, for example jump length 1 then points.
     */
    SKIJUMP_FIRST_LENGTH_POINTS(R.layout.fragment_event_list_event_layout_columns,
            EventListAdapter.ViewType.EVENT_ROW_LAYOUT_COLUMNS,
            EventViewFactory.FillerType.COLUMNS,
            ColumnsEventType.LENGTH_SKI_JUMP_1,
            ColumnsEventType.POINTS),

    SKIJUMP_SECOND_LENGTH_POINTS(R.layout.fragment_event_list_event_layout_columns,
            EventListAdapter.ViewType.EVENT_ROW_LAYOUT_COLUMNS,
            EventViewFactory.FillerType.COLUMNS,
            ColumnsEventType.LENGTH_SKI_JUMP_2,
            ColumnsEventType.POINTS),

    SKIJUMP_TWO_LENGTH_POINTS(R.layout.fragment_event_list_event_layout_columns,
            EventListAdapter.ViewType.EVENT_ROW_LAYOUT_COLUMNS,
            EventViewFactory.FillerType.COLUMNS,
            ColumnsEventType.LENGTH_SKI_JUMP_1,
            ColumnsEventType.LENGTH_SKI_JUMP_2,
            ColumnsEventType.POINTS),

    BIATHLON_SHOOTING_TIMEGAP(R.layout.fragment_event_list_event_layout_columns,
            EventListAdapter.ViewType.EVENT_ROW_LAYOUT_COLUMNS,
            EventViewFactory.FillerType.COLUMNS,
            ColumnsEventType.SHOOTING_BIATHLON,
            ColumnsEventType.TIME_GAP),

    TIMEGAP(R.layout.fragment_event_list_event_layout_columns,
            EventListAdapter.ViewType.EVENT_ROW_LAYOUT_COLUMNS,
            EventViewFactory.FillerType.COLUMNS,
            ColumnsEventType.TIME_GAP),

    TIMEGAPTIME(R.layout.fragment_event_list_event_layout_columns,
            EventListAdapter.ViewType.EVENT_ROW_LAYOUT_COLUMNS,
            EventViewFactory.FillerType.COLUMNS,
            ColumnsEventType.TIME_GAP_TIME);

    final int resource;
    final EventListAdapter.ViewType viewType;
    private final EventViewFactory.FillerType fillerType;
    /**
     * Empty for constants declared without column kinds. getColumnsEventTypes returns this array
     * instance as it is, and the same instance is passed to the filler type.
     */
    private final ColumnsEventType[] columnsEventTypes;

    Layout(int resource, EventListAdapter.ViewType viewType, EventViewFactory.FillerType fillerType, ColumnsEventType... columnsEventTypes) {
        this.resource = resource;
        this.viewType = viewType;
        this.fillerType = fillerType;

        this.columnsEventTypes = columnsEventTypes;
    }

    /**
     * A stage-specific layout wins. If the league's resolver has an event list layout type and
     * that type maps the league's stage type id to a layout type, that layout is returned. If
     * either lookup yields null, the sport found by event.sportId decides. event.league must be
     * non-null because it is dereferenced.
     */
    public static Layout getLayout(EventModel event) {
        DependencyResolver dependency = Dependency.getForConfig(DependencyConfig.forLeague(event.league));
        EventListLayoutType eventListLayoutType = dependency.getEventListLayoutType();
        if (eventListLayoutType != null) {
            EventListLayoutType.LayoutType lt = eventListLayoutType.getStageLayout(event.league.getModel().stageTypeId);
            if (lt != null) {
                return lt.getEventListLayout();
            }
        }
        return Sports.getById(event.sportId).getLayoutHelper().getEventListLayout(event);
    }

    public ColumnsEventType[] getColumnsEventTypes() {
        return columnsEventTypes;
    }

    public int getResource() {
        return resource;
    }

    public EventListAdapter.ViewType getType() {
        return viewType;
    }

    /**
     * Delegates to the filler type and passes this constant together with its column kinds, which
     * are empty for non-column rows.
     */
    public ConvertViewManager<EventEntity> makeConvertViewManager(
            EventListConvertViewManagerConfig config){
        return fillerType.makeConvertViewManager(config, this, columnsEventTypes);
    }
}
