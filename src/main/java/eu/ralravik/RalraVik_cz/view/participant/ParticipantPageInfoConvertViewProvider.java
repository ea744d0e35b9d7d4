/*
 * Hands out a ConvertViewManager for each ParticipantPageInfoType. Each manager is built lazily on
 * first request and reused afterwards. Both combine a ParticipantPageInfoViewHolder factory, a
 * view factory and a type-specific filler. The view factory returns the parent it receives instead
 * of creating a view, so the passed container itself serves as the view.
 */
package eu.ralravik.RalraVik_cz.view.participant;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import eu.ralravik.RalraVik_cz.data.ParticipantModel;
import eu.ralravik.RalraVik_cz.view.util.ClassViewHolderFactory;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManager;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManagerImpl;
import eu.ralravik.RalraVik_cz.view.util.ViewFactory;

public class ParticipantPageInfoConvertViewProvider {
    /**
     * Null until first requested, then kept for this provider's lifetime.
     */
    private ConvertViewManager<ParticipantModel> nameShortParticipantPageInfoConvertView;
    private ConvertViewManager<ParticipantModel> nameRankAgeShortParticipantPageInfoConvertView;

    private ConvertViewManager<ParticipantModel> getNameRankAgeParticipantPageConvertViewManager() {
        if (nameRankAgeShortParticipantPageInfoConvertView == null) {
            // Returns the passed parent unchanged; no layout is inflated.
            ViewFactory viewFactory = new ViewFactory() {
                @Override
                public View makeView(Context context, ViewGroup parent) {
                    return parent;
                }
            };

            ParticipantNameRankAgeViewFiller filler = new ParticipantNameRankAgeViewFiller();
            ClassViewHolderFactory viewHolderFactory = new ClassViewHolderFactory<ParticipantPageInfoViewHolder>(ParticipantPageInfoViewHolder.class);

            nameRankAgeShortParticipantPageInfoConvertView = new ConvertViewManagerImpl<>(filler, viewHolderFactory, viewFactory);
        }

        return nameRankAgeShortParticipantPageInfoConvertView;
    }

    private ConvertViewManager<ParticipantModel> getNameShortParticipantPageConvertViewManager() {
        if (nameShortParticipantPageInfoConvertView == null) {
            ViewFactory viewFactory = new ViewFactory() {
                @Override
                public View makeView(Context context, ViewGroup parent) {
                    return parent;
                }
            };

            // Same wiring as the rank-and-age manager, with ParticipantNameShortViewFiller in
            // place of that filler.
            ParticipantNameShortViewFiller filler = new ParticipantNameShortViewFiller();
            ClassViewHolderFactory viewHolderFactory = new ClassViewHolderFactory<ParticipantPageInfoViewHolder>(ParticipantPageInfoViewHolder.class);

            nameShortParticipantPageInfoConvertView = new ConvertViewManagerImpl<>(filler, viewHolderFactory, viewFactory);
        }

        return nameShortParticipantPageInfoConvertView;
    }

    /**
     * Each type maps to one cached manager. The default branch runs only for a constant outside
     * these two, and a null type throws NullPointerException from the switch.
     */
    public ConvertViewManager<ParticipantModel> getParticipantPageInfoConvertViewManager(ParticipantPageInfoType participantPageInfoType) {
        switch (participantPageInfoType) {
            case DEFAULT_NAME_SHORT:
                return getNameShortParticipantPageConvertViewManager();
            case NAME_RANK_AGE:
                return getNameRankAgeParticipantPageConvertViewManager();
            default:
                throw new IllegalArgumentException("Unknown participantPageInfoType '" + participantPageInfoType + "' !!!");
        }
    }
}
