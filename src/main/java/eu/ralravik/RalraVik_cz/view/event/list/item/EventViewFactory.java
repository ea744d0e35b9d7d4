/*
 * Builds the ConvertViewManager that turns an EventEntity into a filled list row, with one
 * strategy per FillerType constant. Each constant keeps a map from Layout to a manager made of a
 * row filler, a ClassViewHolderFactory for the holder class and an InflaterViewFactory for the
 * layout resource. A layout's manager is built on its first request and then shared by every later
 * call for as long as the enum constant lives. Each makeConvertViewManager call creates a fresh
 * ModelTransformer from the request's config and wraps it with the cached manager in a
 * ModelTransformConvertViewManager, so entities become the constant's view model before reaching
 * the shared filler.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.data.event.list.HorseEventViewModel;
import eu.ralravik.RalraVik_cz.net.NetTranslate;
import eu.ralravik.RalraVik_cz.view.util.ClassViewHolderFactory;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManager;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManagerImpl;
import eu.ralravik.RalraVik_cz.view.util.InflaterViewFactory;
import eu.ralravik.RalraVik_cz.view.util.ModelTransformConvertViewManager;
import eu.ralravik.RalraVik_cz.view.util.ModelTransformer;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;
import eu.ralravik.javalib.data.event.Odds.Outcome;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only the FillerType enum; callers pick a constant and call makeConvertViewManager on it.
 */
public class EventViewFactory {

    /**
     * DUEL, GOLF, RACING and HORSE ignore columnsEventTypes; the constants differ in view model,
     * filler chain, holder class and which config values reach their transformer.
     */
    public enum FillerType {
        DUEL {
            // Cache of duel managers keyed by Layout; as a field of an enum constant it lives for
            // the whole process and is shared by all callers.
            private final Map<Layout, ConvertViewManager<EventViewModel>> fillers = new HashMap<>();
            // Duel rows use DuelEventFiller directly with EventListDuelViewHolder, without the
            // rank and odds decorators the other types build.
            private ConvertViewManager<EventViewModel> makeDuelEventFiller(int layoutResource) {
                final DuelEventFiller duelEventFiller = new DuelEventFiller();
                final ClassViewHolderFactory<EventListDuelViewHolder> holderFactory = new ClassViewHolderFactory<>(EventListDuelViewHolder.class);
                final InflaterViewFactory eventViewFactory = new InflaterViewFactory(layoutResource);
                return new ConvertViewManagerImpl<>(duelEventFiller, holderFactory, eventViewFactory);
            }
            @Override
            public ConvertViewManager<EventEntity> makeConvertViewManager(EventListConvertViewManagerConfig config, Layout layout, ColumnsEventType[] columnsEventTypes) {
                // Builds the manager only on the first request for this layout; later calls reuse
                // the same filler, holder factory and view factory.
                if(!fillers.containsKey(layout)) {
                    fillers.put(layout, makeDuelEventFiller(layout.getResource()));
                }
                // Unlike the manager, the transformer is new on each call because it carries this
                // list's day and tab into the view model the filler receives.
                ModelTransformer<EventEntity, EventViewModel> eventTransformer
                        = new EventViewModelTransformer(config.getDay(), config.getTab());
                return new ModelTransformConvertViewManager<>(eventTransformer, fillers.get(layout));
            }
        }, GOLF {
            private final Map<Layout, ConvertViewManager<NoDuelGolfEventModel>> fillers = new HashMap<>();
            private ConvertViewManager<NoDuelGolfEventModel> makeNoDuelGolfEventFiller(int layoutResource) {
                // NoDuelEventFiller pairs a rank filler with a winner odds filler, and
                // NoDuelGolfEventFiller combines that pair with GolfResultsFiller for the score
                // and hole columns.
                final NoDuelEventFiller rankDecorator = new NoDuelEventFiller(new ParticipantRankFiller(NetTranslate.instance()), new NoDuelEventOddsFiller(Outcome.WINNER));
                final NoDuelGolfEventFiller golfEventFiller = new NoDuelGolfEventFiller(rankDecorator, new GolfResultsFiller());
                final ClassViewHolderFactory<NoDuelEventListViewHolder> holderFactory = new ClassViewHolderFactory<>(NoDuelEventListViewHolder.class);
                final InflaterViewFactory eventViewFactory = new InflaterViewFactory(layoutResource);
                return new ConvertViewManagerImpl<>(golfEventFiller, holderFactory, eventViewFactory);
            }
            @Override
            public ConvertViewManager<EventEntity> makeConvertViewManager(EventListConvertViewManagerConfig config, Layout layout, ColumnsEventType[] columnsEventTypes) {
                if (!fillers.containsKey(layout)) {
                    fillers.put(layout, makeNoDuelGolfEventFiller(layout.getResource()));
                }
                final ModelTransformer<EventEntity, NoDuelGolfEventModel> eventEntityNoDuelGolfEventModelViewModelTransformer
                        = new NoDuelGolfEventModelTransformer();
                return new ModelTransformConvertViewManager<>(
                        eventEntityNoDuelGolfEventModelViewModelTransformer, fillers.get(layout)
                );
            }
        }, RACING {
            private final Map<Layout, ConvertViewManager<RaceEventViewModel>> fillers = new HashMap<>();
            private ConvertViewManager<RaceEventViewModel> makeCyclingEventFiller(int layoutResource) {
                // Same decorator pair as golf, except that ParticipantRankFiller gets the extra
                // true argument, as it does for HORSE and COLUMNS but not for GOLF.
                final NoDuelEventFiller rankDecorator = new NoDuelEventFiller(
                        new ParticipantRankFiller(NetTranslate.instance(), true)
                        , new NoDuelEventOddsFiller(Outcome.WINNER)
                );
                // RacingEventFiller wraps only the rank and odds decorator; unlike golf, there is
                // no results filler.
                final RacingEventFiller cycleEventFiller = new RacingEventFiller(rankDecorator);
                final ClassViewHolderFactory<NoDuelEventListViewHolder> holderFactory = new ClassViewHolderFactory<>(NoDuelEventListViewHolder.class);
                final InflaterViewFactory eventViewFactory = new InflaterViewFactory(layoutResource);
                return new ConvertViewManagerImpl<>(cycleEventFiller, holderFactory, eventViewFactory);
            }
            @Override
            public ConvertViewManager<EventEntity> makeConvertViewManager(EventListConvertViewManagerConfig config, Layout layout, ColumnsEventType[] columnsEventTypes) {
                if(!fillers.containsKey(layout)) {
                    fillers.put(layout, makeCyclingEventFiller(layout.getResource()));
                }
                // Only isFirstInList is taken from config, fixed when the transformer is built, so
                // each call's transformer carries that call's position.
                ModelTransformer<EventEntity, RaceEventViewModel> eventTransformer = new EventEntityToRaceEventViewModelTransformer(config.isFirstInList());
                return new ModelTransformConvertViewManager<>(eventTransformer, fillers.get(layout));
            }
        }, HORSE {
            private final Map<Layout, ConvertViewManager<HorseEventViewModel>> fillers = new HashMap<>();
            private ConvertViewManager<HorseEventViewModel> makeCyclingEventFiller(int layoutResource) {
                // Horse rows give the odds filler Outcome.EACH_WAY, while GOLF, RACING and COLUMNS
                // give it Outcome.WINNER.
                final NoDuelEventFiller noDuelEventFiller = new NoDuelEventFiller(
                        new ParticipantRankFiller(NetTranslate.instance(), true)
                        , new NoDuelEventOddsFiller(Outcome.EACH_WAY)
                );
                // HorseEventFiller runs this decorator first and then rewrites the name and time
                // column and sets the text colours.
                final HorseEventFiller cycleEventFiller = new HorseEventFiller(noDuelEventFiller);
                final ClassViewHolderFactory<NoDuelEventListViewHolder> holderFactory = new ClassViewHolderFactory<>(NoDuelEventListViewHolder.class);
                final InflaterViewFactory eventViewFactory = new InflaterViewFactory(layoutResource);
                return new ConvertViewManagerImpl<>(cycleEventFiller, holderFactory, eventViewFactory);
            }
            @Override
            public ConvertViewManager<EventEntity> makeConvertViewManager(EventListConvertViewManagerConfig config, Layout layout, ColumnsEventType[] columnsEventTypes) {
                if(!fillers.containsKey(layout)) {
                    fillers.put(layout, makeCyclingEventFiller(layout.getResource()));
                }
                // Like golf's, the horse transformer takes nothing from config.
                ModelTransformer<EventEntity, HorseEventViewModel> eventTransformer = new EventEntityToHorseEventViewModelTransformer();
                return new ModelTransformConvertViewManager<>(eventTransformer, fillers.get(layout));
            }
        }, COLUMNS {

            private final Map<Layout, ConvertViewManager<ColumnsEventModel>> fillers = new HashMap<>();

            // columnsEventTypes goes into ColumnsEventFiller when the manager is built; because
            // managers are cached per layout, a later call for the same layout reuses this filler
            // with the first array, whatever array that call passes.
            private ConvertViewManager<ColumnsEventModel> makeEventFiller(int layoutResource, ColumnsEventType[] columnsEventTypes) {
                final NoDuelEventFiller eventFiller = new NoDuelEventFiller(
                        new ParticipantRankFiller(NetTranslate.instance(), true)
                        , new NoDuelEventOddsFiller(Outcome.WINNER)
                );
                final ViewHolderFiller<ColumnsEventHolder, ColumnsEventModel> columnsEventFiller
                        = new ColumnsEventFiller(eventFiller, columnsEventTypes);

                final ClassViewHolderFactory<ColumnsEventHolder> holderFactory
                        = new ClassViewHolderFactory<>(ColumnsEventHolder.class);
                // Besides the row layout, this view factory also receives the flColumns view id
                // and a separate columns layout resource.
                final InflaterViewFactory eventViewFactory = new InflaterViewFactory(
                        layoutResource
                        , R.id.flColumns,
                        R.layout.fragment_event_list_event_layout_columns_cols
                );
                return new ConvertViewManagerImpl<>(columnsEventFiller, holderFactory, eventViewFactory);
            }

            @Override
            public ConvertViewManager<EventEntity> makeConvertViewManager(EventListConvertViewManagerConfig config, Layout layout, ColumnsEventType[] columnsEventTypes) {
                if(!fillers.containsKey(layout)) {
                    fillers.put(layout, makeEventFiller(layout.getResource(), columnsEventTypes));
                }
                // As with racing, only isFirstInList is taken from config.
                ModelTransformer<EventEntity, ColumnsEventModel> eventTransformer = new ColumnsEventModelTransformer(config.isFirstInList());
                return new ModelTransformConvertViewManager<>(eventTransformer, fillers.get(layout));
            }

        };

        /**
         * Each constant returns a manager for EventEntity rows in the given layout; only COLUMNS
         * reads columnsEventTypes, and only on the first call for a layout.
         */
        public abstract ConvertViewManager<EventEntity> makeConvertViewManager(
                EventListConvertViewManagerConfig config
                , Layout layout
                , ColumnsEventType[] columnsEventTypes
        );

    }


}
