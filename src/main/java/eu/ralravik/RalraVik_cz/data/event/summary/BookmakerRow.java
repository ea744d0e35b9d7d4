/*
 * Wraps one bookmaker's odds for an event as a row in the detail tab list. It answers the view
 * filler's queries from the event model, the bookmaker model and the main bookmaker. The
 * constructor's isLive flag decides whether visibility is governed by the live or the non-live
 * odds config switch, and the betslip flag combines the event's schedule state with its own config
 * switch.
 */
package eu.ralravik.RalraVik_cz.data.event.summary;

import android.view.View;

import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.Bookmaker;
import eu.ralravik.RalraVik_cz.data.EventBookmakerModel;
import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;

public class BookmakerRow implements TabFragment.TabListableInterface {

    private final BookmakerRowViewFiller filler;
    private final EventModel eventModel;
    private boolean isLive;
    /**
     * Not set by the constructor, so it stays false until setHasLiveBetButton is called.
     */
    private boolean hasLiveBetButton;

    final private EventBookmakerModel bookmakerModel;
    final private Bookmaker mainBookmaker;

    public BookmakerRow(EventModel eventModel, EventBookmakerModel bookmakerModel, Bookmaker mainBookmaker, BookmakerRowViewFiller filler, boolean isLive ) {
        this.eventModel = eventModel;
        this.bookmakerModel = bookmakerModel;
        this.filler = filler;
        this.mainBookmaker = mainBookmaker;
        this.isLive = isLive;
    }

    @Override
    public View fillView(TabFragment.DetailTabSettings settings) {
        // setBookmakerRow must come before fillView, because the filler draws from the row it was
        // last given.
        filler.setBookmakerRow(this);
        return filler.fillView(settings);
    }

    public Bookmaker.BetType getBetType() {
        return mainBookmaker.getBetType();
    }

    public int getBookmakerId() {
        return bookmakerModel.bookmakerId;
    }

    public String getEventId() {
        return eventModel.id;
    }

    public String getEventNoDuelId() {
        return eventModel.getNoDuelId();
    }

    public int getEventStage() {
        return eventModel.stage;
    }

    public int getEventStageType() {
        return eventModel.stageType;
    }

    public int getEventStartTime() {
        return eventModel.startTime;
    }

    @Override
    public TabFragment.TabListableInterface.ViewType getViewType() {
        return TabFragment.TabListableInterface.ViewType.DEFAULT;
    }

    public boolean hasLiveBetButton() {
        return hasLiveBetButton;
    }

    public boolean isEventDuel() {
        return eventModel.isDuel();
    }

    /**
     * The odd0 to odd3 accessors pass through the bookmaker model's value, availability flag and
     * change indicator for each of the four slots.
     */
    public double odd0() {
        return bookmakerModel.odd0;
    }

    public boolean odd0Available() {
        return bookmakerModel.odd0Available;
    }

    public int odd0Change() {
        return bookmakerModel.odd0Changed;
    }

    public double odd1() {
        return bookmakerModel.odd1;
    }

    public boolean odd1Available() {
        return bookmakerModel.odd1Available;
    }

    public int odd1Change() {
        return bookmakerModel.odd1Changed;
    }

    public double odd2() {
        return bookmakerModel.odd2;
    }

    public boolean odd2Available() {
        return bookmakerModel.odd2Available;
    }

    public int odd2Change() {
        return bookmakerModel.odd2Changed;
    }

    public double odd3() {
        return bookmakerModel.odd3;
    }

    public boolean odd3Available() {
        return bookmakerModel.odd3Available;
    }

    public int odd3Change() {
        return bookmakerModel.odd3Changed;
    }

    public int oddsWinner() {
        return this.eventModel.oddsWinner;
    }

    public boolean oddsWinnerFilled() {
        return this.eventModel.oddsWinnerFilled;
    }

    public void setHasLiveBetButton(boolean hasLiveBetButton) {
        this.hasLiveBetButton = hasLiveBetButton;
    }

    /**
     * Return true if also one of odds value is setted and odds is enabled
     */
    public boolean showBookmaker() {
        // The config key is picked by isLive, and then any nonzero odd0, odd1 or odd2 is enough.
        // For example, a pre-match row with odd1 of 1.85 and the non-live switch on is shown,
        // while one with all three at 0 is hidden.
        return Config.getBool(isLive ? Keys.DETAIL_ODDS_LIVE_ENABLE : Keys.DETAIL_ODDS_ENABLE)
                && (this.odd0() != 0
                || this.odd1() != 0
                || this.odd2() != 0);
    }

    public int sportId() {
        return eventModel.sportId;
    }

    public boolean useBetslip() {
        // Offered only for scheduled events, and only while the betslip config switch is on.
        return eventModel.isScheduled() && Config.getBool(Keys.DETAIL_ODDS_BETSLIP_ENABLE);
    }

    @Override
    public ViewFiller.ViewModel viewModel() {
        throw new RuntimeException("Unimplemented");
    }

    /**
     * Contract for the filler used by fillView: it receives the row through setBookmakerRow and
     * then builds the view from the detail tab settings.
     */
    public interface BookmakerRowViewFiller extends ViewFiller.ViewFill<TabFragment.DetailTabSettings> {
        void setBookmakerRow(BookmakerRow bookmakerRow);
    }
}
