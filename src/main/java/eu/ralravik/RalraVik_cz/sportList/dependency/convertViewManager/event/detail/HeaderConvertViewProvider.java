/*
 * Builds and caches the view managers for the event detail header: a duel layout, a golf layout, a
 * racing layout and a column-based race layout. Each manager combines a filler, a holder factory
 * keyed by a holder class, and a view factory. It is created on first request, stored in a field
 * and returned unchanged after that. Three view factories return the given root as the header view
 * without inflating anything, while the race factory first inflates column layouts into the root.
 * getEventDetailHeaderConvertViewManager maps a HeaderViewType to one of the first three managers,
 * and getRaceEventDetailHeaderConvertViewManager is called directly with a layout type.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.net.NetTranslate;
import eu.ralravik.RalraVik_cz.sportList.dependency.EventDetailLayoutType;
import eu.ralravik.RalraVik_cz.view.event.detail.header.ParticipantLogoFiller;
import eu.ralravik.RalraVik_cz.view.event.detail.header.duel.DuelViewFiller;
import eu.ralravik.RalraVik_cz.view.event.detail.header.duel.DuelViewHolder;
import eu.ralravik.RalraVik_cz.view.event.detail.header.noduel.ColumnsDetailFiller;
import eu.ralravik.RalraVik_cz.view.event.detail.header.noduel.ColumnsDetailHeaderFiller;
import eu.ralravik.RalraVik_cz.view.event.detail.header.noduel.ColumnsDetailHeaderHolder;
import eu.ralravik.RalraVik_cz.view.event.detail.header.noduel.ColumnsDetailHeaderModel;
import eu.ralravik.RalraVik_cz.view.event.detail.header.noduel.CyclingViewHolder;
import eu.ralravik.RalraVik_cz.view.event.detail.header.noduel.GolfViewFiller;
import eu.ralravik.RalraVik_cz.view.event.detail.header.noduel.GolfViewHolder;
import eu.ralravik.RalraVik_cz.view.event.detail.header.noduel.ParticipantHolderFiller;
import eu.ralravik.RalraVik_cz.view.event.detail.header.noduel.RaceViewFiller;
import eu.ralravik.RalraVik_cz.view.event.detail.header.noduel.RaceViewHolder;
import eu.ralravik.RalraVik_cz.view.event.detail.header.noduel.RacingViewFiller;
import eu.ralravik.RalraVik_cz.view.event.list.item.GolfResultsFiller;
import eu.ralravik.RalraVik_cz.view.event.list.item.ParticipantRankFiller;
import eu.ralravik.RalraVik_cz.view.event.summary.RaceStageHolderFiller;
import eu.ralravik.RalraVik_cz.view.util.ClassViewHolderFactory;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManager;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManagerImpl;
import eu.ralravik.RalraVik_cz.view.util.ViewFactory;

public class HeaderConvertViewProvider {
    /**
     * Each cache field stays null until its layout is first requested.
     */
    private ConvertViewManager<EventModel> duelEventDetailHeaderConvertView;
    private ConvertViewManager<EventModel> raceEventDetailHeaderConvertView;
    private ConvertViewManager<EventModel> golfEventDetailHeaderConvertView;
    /**
     * Holds the manager returned for HeaderViewType.RACING, which is built with CyclingViewHolder.
     */
    private ConvertViewManager<EventModel> cyclingEventDetailHeaderConvertView;

    private ConvertViewManager<EventModel> getDuelEventDetailHeaderConvertViewManager() {
        if (duelEventDetailHeaderConvertView == null) {
            // Returns the caller's root as the header view and inflates nothing, so any views the
            // holder needs must already be inside that root.
            ViewFactory viewFactory = new ViewFactory() {
                @Override
                public View makeView(Context context, ViewGroup root) {
                    return root;
                }
            };
            DuelViewFiller duelViewFiller = new DuelViewFiller();
            // The holder class given here decides which holder type the factory builds for each
            // header view.
            ClassViewHolderFactory viewHolderFactory = new ClassViewHolderFactory<>(DuelViewHolder.class);

            duelEventDetailHeaderConvertView = new ConvertViewManagerImpl<>(duelViewFiller, viewHolderFactory, viewFactory);
        }
        return duelEventDetailHeaderConvertView;
    }

    private ConvertViewManager<EventModel> getGolfEventDetailHeaderConvertViewManager() {
        if (golfEventDetailHeaderConvertView == null) {
            ViewFactory viewFactory = new ViewFactory() {
                @Override
                public View makeView(Context context, ViewGroup root) {
                    return root;
                }
            };
            // The golf header fills ranks and results through the two sub-fillers passed in here.
            GolfViewFiller golfViewFiller = new GolfViewFiller(
                    new ParticipantRankFiller(NetTranslate.instance(), false),
                    new GolfResultsFiller());
            ClassViewHolderFactory viewHolderFactory = new ClassViewHolderFactory<>(GolfViewHolder.class);

            golfEventDetailHeaderConvertView = new ConvertViewManagerImpl<>(golfViewFiller, viewHolderFactory, viewFactory);
        }
        return golfEventDetailHeaderConvertView;
    }

    private ConvertViewManager<EventModel> getRacingEventDetailHeaderConvertViewManager() {
        if (cyclingEventDetailHeaderConvertView == null) {
            ViewFactory viewFactory = new ViewFactory() {
                @Override
                public View makeView(Context context, ViewGroup root) {
                    return root;
                }
            };

            // The racing header combines a stage filler with a participant filler, and the
            // participant filler hands logos to ParticipantLogoFiller.
            RacingViewFiller racingViewFiller = new RacingViewFiller(
                    new RaceStageHolderFiller(),
                    new ParticipantHolderFiller(new ParticipantLogoFiller()));
            ClassViewHolderFactory viewHolderFactory = new ClassViewHolderFactory<>(CyclingViewHolder.class);
            cyclingEventDetailHeaderConvertView = new ConvertViewManagerImpl<>(racingViewFiller, viewHolderFactory, viewFactory);
        }
        return cyclingEventDetailHeaderConvertView;
    }


    /**
     * STANDARD and GOLF_DUEL both map to the duel manager. Once STANDARD has been requested, a
     * GOLF_DUEL request returns the same instance.
     */
    public ConvertViewManager<EventModel> getEventDetailHeaderConvertViewManager(HeaderViewType headerViewType) {

        // A switch on a null headerViewType throws NullPointerException before any case runs. The
        // default branch catches only an enum constant that has no case here; all four current
        // constants have one.
        switch (headerViewType) {
            case STANDARD:
                return getDuelEventDetailHeaderConvertViewManager();
            case RACING:
                return getRacingEventDetailHeaderConvertViewManager();
            case GOLF:
                return getGolfEventDetailHeaderConvertViewManager();
            case GOLF_DUEL:
                return getDuelEventDetailHeaderConvertViewManager();
            default:
                throw new IllegalArgumentException("Unknown headerViewType '" + headerViewType + "' !!!");
        }
    }

    /**
     * The manager is built once, from the layoutType of the first call, which both the view
     * factory and the filler capture; later calls return that same manager.
     */
    public ConvertViewManager<EventModel> getRaceEventDetailHeaderConvertViewManager(final EventDetailLayoutType.LayoutType layoutType) {
        if (raceEventDetailHeaderConvertView == null) {
            final ViewFactory viewFactory = new ViewFactory() {
                /**
                 * Inflates the column layouts into the columns header row and the stage row of the
                 * given root, where present, and returns the root itself.
                 *
                 * @param context context
                 * @param root    component group where the header is put into
                 * @return the root
                 */

                @Override
                public View makeView(Context context, ViewGroup root) {
                    final LayoutInflater inflater = LayoutInflater.from(context);
                    ViewGroup viewGroup;
                    // Both lookups cast to ViewGroup, so each id, if found, must name a ViewGroup
                    // or a ClassCastException follows. If an id is not found, that part is
                    // skipped.
                    viewGroup = (ViewGroup) root.findViewById(R.id.columnsHeader);
                    if (viewGroup != null) {
                        // With attachToRoot set to true, inflate adds the columns to the flColumns
                        // frame and returns that frame. The holder below therefore wraps the
                        // frame, not the root of the inflated layout.
                        final View inflaterColumnsHeader = inflater.inflate(R.layout.fragment_event_detail_tab_summary_stages_header_columns_cols,
                                (FrameLayout) viewGroup.findViewById(R.id.flColumns), true);
                        // The column titles are written here, when the view is created, from the
                        // layoutType's header texts and column types.
                        new ColumnsDetailHeaderFiller().fillHolder(context, new ColumnsDetailHeaderHolder(inflaterColumnsHeader),
                                new ColumnsDetailHeaderModel(layoutType.getTextsHeader(), layoutType.getColumnsDetailTypes()));
                    }
                    // The stage row only receives the column layout here; nothing is filled into
                    // it at this point.
                    viewGroup = (ViewGroup) root.findViewById(R.id.layoutStageRow);
                    if (viewGroup != null) {
                        inflater.inflate(R.layout.fragment_event_detail_tab_summary_stages_columns_cols,
                                (FrameLayout) viewGroup.findViewById(R.id.flColumns), true);
                    }
                    return root;
                }
            };

            // The filler gets the same column types as the header built above, so it works from
            // the same column list.
            final RaceViewFiller raceViewFiller = new RaceViewFiller(
                    new ColumnsDetailFiller(layoutType.getColumnsDetailTypes()),
                    new ParticipantHolderFiller(new ParticipantLogoFiller()));

            final ClassViewHolderFactory viewHolderFactory = new ClassViewHolderFactory<>(RaceViewHolder.class);

            raceEventDetailHeaderConvertView = new ConvertViewManagerImpl<>(raceViewFiller, viewHolderFactory, viewFactory);
        }
        return raceEventDetailHeaderConvertView;
    }


}
