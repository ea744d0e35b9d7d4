/*
 * Lazily creates and caches the view managers for an event summary tab: a cycling race stage, a
 * jersey entry, column-based stage rows and their column header. Each one is a
 * ConvertViewManagerImpl that combines a filler, a view-holder factory for a holder class and a
 * view factory that inflates a layout. Stage-row managers differ by layout type, because each type
 * supplies its own column detail types. The other three are single instances created on first
 * request and reused after that.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.detail;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.data.event.summary.ColumnsStageModel;
import eu.ralravik.RalraVik_cz.data.event.summary.RaceStageModel;
import eu.ralravik.RalraVik_cz.sportList.dependency.EventDetailLayoutType;
import eu.ralravik.RalraVik_cz.view.event.detail.header.noduel.ColumnsDetailFiller;
import eu.ralravik.RalraVik_cz.view.event.detail.header.noduel.ColumnsDetailHeaderFiller;
import eu.ralravik.RalraVik_cz.view.event.detail.header.noduel.ColumnsDetailHeaderHolder;
import eu.ralravik.RalraVik_cz.view.event.detail.header.noduel.ColumnsDetailHeaderModel;
import eu.ralravik.RalraVik_cz.view.event.detail.header.noduel.ColumnsDetailHolder;
import eu.ralravik.RalraVik_cz.view.event.detail.header.noduel.CyclingScoreCardViewHolderImpl;
import eu.ralravik.RalraVik_cz.view.event.summary.JerseyHolderFiller;
import eu.ralravik.RalraVik_cz.view.event.summary.JerseyViewHolder;
import eu.ralravik.RalraVik_cz.view.event.summary.JerseyViewModel;
import eu.ralravik.RalraVik_cz.view.event.summary.RaceStageHolderFiller;
import eu.ralravik.RalraVik_cz.view.util.ClassViewHolderFactory;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManager;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManagerImpl;
import eu.ralravik.RalraVik_cz.view.util.InflaterViewFactory;

import java.util.HashMap;

public class SummaryTabConvertViewManager {

    private ConvertViewManager<RaceStageModel> cyclingStageConvertView;
    /**
     * Keyed by the LayoutType ordinal rather than by the enum itself; each constant maps to one
     * stage-row manager.
     */
    private HashMap<Integer, ConvertViewManager<ColumnsStageModel>> raceStageConvertView = new HashMap<>();
    private ConvertViewManager<ColumnsDetailHeaderModel> raceStageHeaderConvertView;
    private ConvertViewManager<JerseyViewModel> jerseyConvertView;

    public ConvertViewManager<RaceStageModel> getCyclingConvertViewManager() {
        // Created on the first call and returned unchanged after that. The cycling stage uses a
        // fixed layout and CyclingScoreCardViewHolderImpl.
        if (cyclingStageConvertView == null) {
            final RaceStageHolderFiller viewHolderFiller = new RaceStageHolderFiller();
            final ClassViewHolderFactory viewHolderFactory = new ClassViewHolderFactory<>(CyclingScoreCardViewHolderImpl.class);
            final InflaterViewFactory viewFactory = new InflaterViewFactory(R.layout.fragment_event_detail_tab_summary_race_stage_cycling);
            cyclingStageConvertView = new ConvertViewManagerImpl<>(viewHolderFiller, viewHolderFactory, viewFactory);
        }

        return cyclingStageConvertView;
    }

    /**
     * Same lazy pattern as the cycling manager, with the jersey filler, holder and layout.
     */
    public ConvertViewManager<JerseyViewModel> getJerseyConvertViewManager() {
        if (jerseyConvertView == null) {
            final JerseyHolderFiller viewHolderFiller = new JerseyHolderFiller();
            final ClassViewHolderFactory viewHolderFactory = new ClassViewHolderFactory<>(JerseyViewHolder.class);
            final InflaterViewFactory viewFactory = new InflaterViewFactory(R.layout.fragment_event_detail_tab_summary_jersey);
            jerseyConvertView = new ConvertViewManagerImpl<>(viewHolderFiller, viewHolderFactory, viewFactory);
        }
        return jerseyConvertView;
    }

    public ConvertViewManager<ColumnsStageModel> getRaceConvertViewManager(EventDetailLayoutType.LayoutType layoutType) {
        // A null lookup means this layout type has not been requested yet, so the manager is built
        // and stored below.
        ConvertViewManager<ColumnsStageModel> cm = raceStageConvertView.get(layoutType.ordinal());
        if (cm == null) {
            // The filler takes this layout type's column detail types, which is why stage-row
            // managers are kept per type while the header manager is shared.
            final ColumnsDetailFiller viewHolderFiller = new ColumnsDetailFiller(layoutType.getColumnsDetailTypes());
            final ClassViewHolderFactory viewHolderFactory = new ClassViewHolderFactory<>(ColumnsDetailHolder.class);
            // Three-argument form: the outer stage layout, the R.id.flColumns container inside it
            // and a separate columns layout. The header manager below follows the same pattern
            // with header layouts.
            final InflaterViewFactory viewFactory = new InflaterViewFactory(
                    R.layout.fragment_event_detail_tab_summary_stages_columns,
                    R.id.flColumns,
                    R.layout.fragment_event_detail_tab_summary_stages_columns_cols);

            cm = new ConvertViewManagerImpl<>(viewHolderFiller,
                    viewHolderFactory, viewFactory);
            // Stored before returning, so the next request for the same layout type gets this
            // instance.
            raceStageConvertView.put(layoutType.ordinal(), cm);

        }
        return cm;
    }

    public ConvertViewManager<ColumnsDetailHeaderModel> getRaceHeaderConvertViewManager() {
        // One header manager serves every layout type, because its filler takes no column types
        // from a layout type.
        if (raceStageHeaderConvertView == null) {
            final ColumnsDetailHeaderFiller viewHolderFiller = new ColumnsDetailHeaderFiller();
            final ClassViewHolderFactory viewHolderFactory = new ClassViewHolderFactory<>(ColumnsDetailHeaderHolder.class);
            final InflaterViewFactory viewFactory = new InflaterViewFactory(
                    R.layout.fragment_event_detail_tab_summary_stages_header_columns,
                    R.id.flColumns,
                    R.layout.fragment_event_detail_tab_summary_stages_header_columns_cols);
            raceStageHeaderConvertView = new ConvertViewManagerImpl<>(viewHolderFiller,
                    viewHolderFactory, viewFactory);
        }
        return raceStageHeaderConvertView;
    }

}
