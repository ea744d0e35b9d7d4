/*
 * Fills one duel event row of the event list from an EventViewModel. fillHolder first lets
 * EventViewFiller fill the shared event views, then adds service indicators, red cards, summary
 * and part-game scores, odds, the extra row and highlight colours, and last picks between the
 * start time and the score divider. Helper fillers, transformers and the service model are built
 * once in the constructor and refilled on every call. Views that a layout lacks are null in the
 * holder, so most steps check for null first.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.Highlighter;
import eu.ralravik.RalraVik_cz.MyGames;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Time;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.EventResultType;
import eu.ralravik.RalraVik_cz.utils.TabTypes;
import eu.ralravik.RalraVik_cz.utils.settings.Settings;
import eu.ralravik.RalraVik_cz.view.EventViewFiller;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;
import eu.ralravik.javalib.data.event.Odds.OddsModel;

public class DuelEventFiller implements ViewHolderFiller<EventListDuelViewHolder, EventViewModel> {

    /**
     * Application context taken in the constructor; colorUpdatedParts and fillOdds use it, not the
     * context passed to fillHolder.
     */
    private Context context;
    private Resources resources;
    private ServiceFiller fillerService;
    private ServiceModelImpl serviceModel;
    private final ViewHolderFiller<DuelOddsEventsRowViewHolder, OddsModel> oddsFiller;
    private final DuelOddsEventRowViewHolderTransformer duelOddsEventRowViewHolderTransformer;
    private final OddsModelTransformer oddsModelTransformer;

    public DuelEventFiller() {
        oddsFiller = new DuelEventOddsFiller();
        duelOddsEventRowViewHolderTransformer = new DuelOddsEventRowViewHolderTransformer();
        oddsModelTransformer = new OddsModelTransformer();
        context = App.getContext();
        resources = context.getResources();
        fillerService = new ServiceFiller();
        serviceModel = new ServiceModelImpl();
    }

    /**
     * Each highlighted side gets the highlight colour on its name and current score, and the row
     * is selected when either side is highlighted. Colours are only set here, never reset, while
     * selection is set on every call, so a reused row drops an earlier selection.
     */
    private void colorUpdatedParts(EventListDuelViewHolder holder, EventModel eventModel) {
        int updatedColor = ContextCompat.getColor(context, R.color.highlighted_text);
        boolean isParentSelected = false;

        if (eventModel.highlighter.isHighlighted(Highlighter.Type.HOME_CURRENT_SCORE)) {
            isParentSelected = true;
            holder.homeName.setTextColor(updatedColor);
            holder.homeResultCurrent.setTextColor(updatedColor);
        }
        if (eventModel.highlighter.isHighlighted(Highlighter.Type.AWAY_CURRENT_SCORE)) {
            isParentSelected = true;
            holder.awayName.setTextColor(updatedColor);
            if (holder.awayResultCurrent != null) holder.awayResultCurrent.setTextColor(updatedColor);
        }
        if(holder.contentView != null) holder.contentView.setSelected(isParentSelected);
    }

    /**
     * A null sentence collapses the row to height 0, and any other text gets the fixed extra-row
     * height. With no sport, or a sport without an extra row, the view keeps its previous content.
     */
    private void fillEventExtraRow(EventListDuelViewHolder holder, EventModel eventModel, int day) {
        if (holder.extraRowValue != null) {
            if (eventModel.sport != null && eventModel.sport.getLayoutHelper().listViewEventHasExtraRow()) {
                String extraRowValue = eventModel.cricketSentenceProvider.build(eventModel, day);
                if (extraRowValue == null) {
                    holder.extraRowValue.getLayoutParams().height = 0;
                } else {
                    holder.extraRowValue.getLayoutParams().height = resources.getDimensionPixelSize(R.dimen.event_list_event_extra_row_height);
                }
                holder.extraRowValue.setText(extraRowValue);
            }
        }
    }

    /**
     * The transformers return shared instances, so both recycle calls must follow fillHolder; they
     * drop the view references that the shared odds holder was given.
     */
    private void fillOdds(final EventListDuelViewHolder holder, EventModel eventModel) {
        oddsFiller.fillHolder(
                context,
                duelOddsEventRowViewHolderTransformer.transform(holder),
                oddsModelTransformer.transform(eventModel));
        duelOddsEventRowViewHolderTransformer.recycle();
        oddsModelTransformer.recycle();
    }

    /**
     * The home view's parent is shown and both texts are filled only when both sides have a game
     * result; otherwise that parent is hidden with GONE. The away view's parent is never changed
     * here.
     */
    private void fillPartGames(final EventListDuelViewHolder holder, EventModel eventModel) {
        if(holder.homeScorePartGame != null && holder.awaysScorePartGame != null) {
            if(eventModel.getHomeResult(EventResultType.GAME) != null && eventModel.getAwayResult(EventResultType.GAME) != null) {
                setParentVisible(holder.homeScorePartGame);
                holder.homeScorePartGame.setText(eventModel.getHomeResult(EventResultType.GAME) );
                holder.awaysScorePartGame.setText(eventModel.getAwayResult(EventResultType.GAME));
            } else {
                setParentGone(holder.homeScorePartGame);
            }
        }

    }

    private void fillSummaryScore(final EventListDuelViewHolder holder, EventModel eventModel) {
        if(holder.homeResultSummary != null) {
            holder.homeResultSummary.setText(eventModel.getHomeResult(EventResultType.GAMES_IN_LAST_SET));
        }
        if(holder.awayResultSummary != null) {
            holder.awayResultSummary.setText(eventModel.getAwayResult(EventResultType.GAMES_IN_LAST_SET));
        }
    }

    private void setParentGone(View view) {
        ((View)view.getParent()).setVisibility(View.GONE);
    }

    private void setParentVisible(View view) {
        ((View)view.getParent()).setVisibility(View.VISIBLE);
    }

    /**
     * A positive count is shown as text, e.g. 2 shows "2"; zero or less makes the view INVISIBLE,
     * which keeps its space so the row does not shift.
     */
    private void setRedCards(EventListDuelViewHolder holder, EventModel eventModel) {
        if (holder.homeRedCards != null) {
            if (eventModel.homeRedCards > 0) {
                holder.homeRedCards.setVisibility(View.VISIBLE);
                holder.homeRedCards.setText("" + eventModel.homeRedCards);
            } else {
                holder.homeRedCards.setVisibility(View.INVISIBLE);
            }
        }
        if (holder.awayRedCards != null) {
            if (eventModel.awayRedCards > 0) {
                holder.awayRedCards.setVisibility(View.VISIBLE);
                holder.awayRedCards.setText("" + eventModel.awayRedCards);
            } else {
                holder.awayRedCards.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * colorUpdatedParts runs after the other fills, so its highlight colours are the last text
     * colours set in this method.
     */
    @Override
    public void fillHolder(final Context context, EventListDuelViewHolder holder, EventViewModel model) {
        EventModel eventModel = model.getModel();
        EventViewFiller.fillEventViewHolder(holder, eventModel, true);

        // The shared service model is pointed at this event before the service views are filled.
        serviceModel.setEventModel(eventModel);
        fillerService.fillHolder(context, holder.serviceHolder, serviceModel);
        setRedCards(holder, eventModel);
        fillSummaryScore(holder, eventModel);
        fillPartGames(holder, eventModel);
        if (holder.oddsContainer != null) {
            // Odds need both the user setting and the config flag; otherwise the container is
            // removed with GONE and fillOdds is skipped.
            if (Settings.getBool(Settings.Keys.ODDS_IN_LIST) && Config.getBool(Keys.ODDS_ENABLE) ) {
                holder.oddsContainer.setVisibility(View.VISIBLE);
                fillOdds(holder, eventModel);
            }
            else {
                holder.oddsContainer.setVisibility(View.GONE);
            }
        }
        fillEventExtraRow(holder, eventModel, model.getDay());
        colorUpdatedParts(holder, eventModel);

        // Only stage type 1 with no current result on either side shows the start time and hides
        // the divider; any other case clears and hides the start time and shows the divider.
        if (eventModel.stageType == 1
                && eventModel.getHomeResult(EventResultType.CURRENT) == null
                && eventModel.getAwayResult(EventResultType.CURRENT) == null
                ) {

            if(holder.startTime != null) {
                final Time.Formats format;

                // In the my-games tab, an event whose MyGames day is not 0 gets a short date; all
                // others get only the time.
                if(model.getTab() == TabTypes.MYGAMES && MyGames.getDay(eventModel.entity) != 0) {
                    format = Time.Formats.SHORT_DATE;
                } else {
                    format = Time.Formats.TIME_ONLY;
                }

                String s = Time.get(eventModel.startTime, format);
                // Example: a ONE_RESULT event with only a final result shows the time, a line
                // break, then the translated short final-result label.
                if(Layout.getLayout(eventModel).equals(Layout.ONE_RESULT)  && eventModel.hasOnlyFinalResult()){
                    s += "\n"+ Translate.get("TRANS_FINAL_RESULT_ONLY_SHORT");
                }
                holder.startTime.setText(s);
                holder.startTime.setVisibility(View.VISIBLE);
            }
            if(holder.scoreDivider != null)holder.scoreDivider.setVisibility(View.GONE);

        }
        else {
            if(holder.startTime != null) {
                holder.startTime.setText("");
                holder.startTime.setVisibility(View.GONE);
            }
            // setLayerType exists only from API level 11, so older devices skip the software
            // layers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if(holder.scoreDivider != null) holder.scoreDivider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                if(holder.scoreDividerSecond != null) holder.scoreDividerSecond.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            if(holder.scoreDivider != null)holder.scoreDivider.setVisibility(View.VISIBLE);
        }
        holder.mygamesIcon.setEvent(eventModel.entity);
    }
}
