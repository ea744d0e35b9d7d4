/*
 * Builds and caches the view managers that render a match lineup: a formation field, rows of
 * players and section headers. Each manager is a ConvertViewManagerImpl that pairs a filler, a
 * view-holder factory bound to a holder class and a view factory that inflates a layout. Field and
 * player-row managers are cached per LineupResourceSet, so that set's layouts, field image, jersey
 * and incident-icon resolvers and incident limit decide how they look. The section header manager
 * is shared by all callers. Player views and player rows both get their incident text from
 * makeIncidentsViewFiller, built from the same resource set.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.detail;

import android.widget.TextView;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.event.detail.lineup.IconSpanFactoryWithTranslateX;
import eu.ralravik.RalraVik_cz.view.event.detail.lineup.IncidentsFiller;
import eu.ralravik.RalraVik_cz.view.event.detail.lineup.ViewMeasureImpl;
import eu.ralravik.RalraVik_cz.view.event.detail.lineup.field.LineupFieldFiller;
import eu.ralravik.RalraVik_cz.view.event.detail.lineup.field.LineupFieldHolder;
import eu.ralravik.RalraVik_cz.view.event.detail.lineup.field.LineupFieldModelTransformer;
import eu.ralravik.RalraVik_cz.view.event.detail.lineup.field.PlayerFiller;
import eu.ralravik.RalraVik_cz.view.event.detail.lineup.field.PlayerHolder;
import eu.ralravik.RalraVik_cz.view.event.detail.lineup.list.PlayersRowHolderFiller;
import eu.ralravik.RalraVik_cz.view.event.detail.lineup.list.PlayersRowModel;
import eu.ralravik.RalraVik_cz.view.event.detail.lineup.list.PlayersRowViewHolder;
import eu.ralravik.RalraVik_cz.view.event.detail.lineup.list.SectionHeaderFiller;
import eu.ralravik.RalraVik_cz.view.event.detail.lineup.list.SectionHeaderModel;
import eu.ralravik.RalraVik_cz.view.event.detail.lineup.list.SectionHeaderViewHolder;
import eu.ralravik.RalraVik_cz.view.util.ClassViewHolderFactory;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManager;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManagerImpl;
import eu.ralravik.RalraVik_cz.view.util.InflaterViewFactory;
import eu.ralravik.RalraVik_cz.view.util.ModelTransformConvertViewManager;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;
import eu.ralravik.RalraVik_cz.view.util.span.TextViewWithIconImpl;
import eu.ralravik.javalib.data.event.lineup.FormationFieldModel;
import eu.ralravik.javalib.data.event.lineup.Incident;
import eu.ralravik.javalib.data.event.lineup.Player;
import eu.ralravik.javalib.view.event.detail.lineup.field.PlayerGridBuilderImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LineupConvertViewProvider {

    /**
     * Cache of field managers per resource set. LineupResourceSet does not override equals or
     * hashCode, so keys match by instance: two sets built with equal values still get two separate
     * managers.
     */
    private final Map<LineupResourceSet, ConvertViewManager<FormationFieldModel>> convertViewManagerByType = new HashMap<>();
    /**
     * Same per-instance caching for player-row managers, kept in its own map because these
     * managers take a different model type.
     */
    private final Map<LineupResourceSet, ConvertViewManager<PlayersRowModel>> playersRowConvertViewManagerByType = new HashMap<>();
    /**
     * Created on the first call to getLineupSectionHeaderConvertViewManager and reused after that;
     * it does not depend on any resource set.
     */
    private ConvertViewManagerImpl<SectionHeaderViewHolder, SectionHeaderModel> sectionHeaderConvertViewManager;

    public LineupConvertViewProvider() {
    }

    /**
     * Builds the manager for a single player view, used only by the field filler in getFieldFor.
     * The filler draws the jersey through the set's resolver and the incidents through a new
     * incidents filler. It is not cached itself, so each new field manager gets its own player
     * manager.
     */
    private ConvertViewManager<Player> makePlayerConvertViewManager(LineupResourceSet resourceSet) {
        final PlayerFiller filler = new PlayerFiller(resourceSet.getPlayerJerseyResolver(), makeIncidentsViewFiller(resourceSet));
        final ClassViewHolderFactory viewHolderFactory = new ClassViewHolderFactory<>(PlayerHolder.class);
        final InflaterViewFactory viewFactory = new InflaterViewFactory(R.layout.player_view_layout);

        return new ConvertViewManagerImpl<>(filler, viewHolderFactory, viewFactory);
    }

    private ConvertViewManager<PlayersRowModel> makePlayersRowConvertViewManager(LineupResourceSet resourceSet) {
        // The row filler gets a view measurer alongside the incidents filler; each row manager
        // gets its own measurer.
        final ViewMeasureImpl viewMeasure = new ViewMeasureImpl();
        final ViewHolderFiller filler = new PlayersRowHolderFiller(makeIncidentsViewFiller(resourceSet), viewMeasure);
        final ClassViewHolderFactory viewHolderFactory = new ClassViewHolderFactory<>(PlayersRowViewHolder.class);
        final InflaterViewFactory viewFactory = new InflaterViewFactory(R.layout.fragment_event_detail_tab_lineup_player_row);

        return new ConvertViewManagerImpl<>(filler, viewHolderFactory, viewFactory);
    }

    public ConvertViewManager<FormationFieldModel> getFieldFor(LineupResourceSet resourceSet) {
        if (!convertViewManagerByType.containsKey(resourceSet)) {
            // The field filler places players with a PlayerGridBuilderImpl and renders each one
            // through the player manager built from the same resource set, so jersey and incident
            // settings match the field.
            final LineupFieldFiller filler = new LineupFieldFiller(makePlayerConvertViewManager(resourceSet), new PlayerGridBuilderImpl());
            final ClassViewHolderFactory viewHolderFactory = new ClassViewHolderFactory<>(LineupFieldHolder.class);
            // The field layout comes from the resource set, unlike the fixed layouts used for
            // players, rows and headers.
            final InflaterViewFactory viewFactory = new InflaterViewFactory(resourceSet.getFieldLayout());

            final ConvertViewManagerImpl impl = new ConvertViewManagerImpl<>(filler, viewHolderFactory, viewFactory);
            // Callers pass FormationFieldModel, and the wrapper first converts it with a
            // transformer holding the set's field image before handing it to the inner manager.
            // That is why the wrapper, not the raw impl, is stored.
            convertViewManagerByType.put(resourceSet, new ModelTransformConvertViewManager<>(new LineupFieldModelTransformer(resourceSet.getFieldImage()), impl));
        }
        return convertViewManagerByType.get(resourceSet);
    }

    public ConvertViewManager<SectionHeaderModel> getLineupSectionHeaderConvertViewManager() {
        if (sectionHeaderConvertViewManager == null) {
            final SectionHeaderFiller filler = new SectionHeaderFiller();
            final ClassViewHolderFactory viewHolderFactory = new ClassViewHolderFactory<>(SectionHeaderViewHolder.class);
            final InflaterViewFactory viewFactory = new InflaterViewFactory(R.layout.fragment_event_detail_lineup_header_container);

            sectionHeaderConvertViewManager = new ConvertViewManagerImpl<>(filler, viewHolderFactory, viewFactory);
        }

        return sectionHeaderConvertViewManager;
    }

    public ConvertViewManager<PlayersRowModel> getPlayersRowFor(LineupResourceSet resourceSet) {
        // Built once per resource set instance and reused on later calls.
        if (!playersRowConvertViewManagerByType.containsKey(resourceSet)) {
            playersRowConvertViewManagerByType.put(resourceSet, makePlayersRowConvertViewManager(resourceSet));
        }
        return playersRowConvertViewManagerByType.get(resourceSet);
    }

    /**
     * Same TextView is used for players and players rows.
     */
    public ViewHolderFiller<TextView, List<Incident>> makeIncidentsViewFiller(LineupResourceSet resourceSet) {
        // Returns a new filler on every call. It combines the set's icon resolver, a
        // text-with-icon helper, an icon span factory and the set's group incidents limit, which
        // is 5 unless the builder changed it.
        return new IncidentsFiller(resourceSet.getIncidentIconResolver(), new TextViewWithIconImpl(),
                new IconSpanFactoryWithTranslateX(), resourceSet.getGroupIncidentsCountLimit());
    }
}
