/*
 * Turns bookmaker odds key/value pairs from a feed into an EventModel, keeping only the odds and
 * live-offer status that belong to the bookmaker set in the config. parse sends each key to a
 * handler, and those handlers share the state in parseOdds, parseLiveInOffer and outcomeIndex
 * across calls. For each outcome, its ODC key must come before its ODB and ODD keys, because only
 * ODC moves the index forward. After the last key, endFeed maps the outcome arrays into fixed
 * bookmakerModel slots and attaches a BookmakerRow to the event's summary model.
 */
package eu.ralravik.RalraVik_cz.parser.event.list.bookmaker;

import android.view.View;

import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.Bookmaker;
import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.event.summary.BookmakerRow;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.event.summary.EventSummaryViewFiller;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.javalib.data.event.Odds.Change;
import eu.ralravik.javalib.data.event.Odds.Outcome;
import eu.ralravik.javalib.utils.NumberUtils;

public class BookmakerParser2 {

	/**
	 * outcomeIndex is the array slot of the current outcome; it is -1 until the first ODC after an
	 * ODA.
	 */
	private int mainBookmakerId, outcomeIndex;
	/**
	 * Each flag is true only while the bookmaker id most recently read for its section matches
	 * mainBookmakerId.
	 */
	private boolean parseLiveInOffer, parseOdds;

	public BookmakerParser2(){
		mainBookmakerId = Config.getInt(Keys.BOOKMAKER_ID);
		parseLiveInOffer = false;
		parseOdds = false;
		outcomeIndex = -1;
	}
	
	/**
	 * Without a betting type, this falls back to the sport's main bookmaker; otherwise it builds a
	 * bookmaker from the event's odds fields. A betting type other than 1x2, TWP or TWP race
	 * leaves the bet type unset.
	 */
	public static Bookmaker getBookmaker(EventModel eventModel) {
        Bookmaker bookmaker;
        if (eventModel.oddsBettingType == null) {
            bookmaker = Sports.getById(eventModel.sportId).getMainBookmaker();
        } else {
            bookmaker = new Bookmaker();

            switch (eventModel.oddsBettingType.type()) {
                case BT_1x2:
                    bookmaker.setBetType(Bookmaker.BetType.T1X2.id);
                    break;
                case BT_TWP:
                case BT_TWP_RACE:
                    bookmaker.setBetType(Bookmaker.BetType.TWP.id);
                    break;
            }

            bookmaker.setBonus(eventModel.oddsBookmakerBonus);
            bookmaker.setBookmakerId(eventModel.oddsBookmakerId);
            bookmaker.setLabel(eventModel.oddsBookmakerName);
        }
        return bookmaker;
	}
	
	/**
	 * The three parallel arrays are sized by the betting type's outcome count and are allocated
	 * only once per event, because only the available array is tested for null.
	 */
	private void initializeOutcomes(EventModel eventModel) {
		// inicializace podle počtu tipů
		if (eventModel.oddsOutcomeAvailable == null) {
			int size = eventModel.oddsBettingType.outcomeTypes().size();
			eventModel.oddsOutcomeValue = new double[size];
			eventModel.oddsOutcomeAvailable = new boolean[size];
			eventModel.oddsOutcomeChange = new Change[size];
		}
	}
	
	private void parseLiveInOffer(String value, EventModel eventModel) {
		if (parseLiveInOffer) {
			eventModel.liveInOffer = NumberUtils.parseIntSafe(value) == 1;
		}
	}
	
	private void parseLiveInOfferBookmakerId(String value) {
		// An ODF value is applied only if the ODE read before it matched the main bookmaker.
		parseLiveInOffer = NumberUtils.parseIntSafe(value) == mainBookmakerId;
	}
	
	private void parseOddsBookmakerId(String value) {
		parseOdds = NumberUtils.parseIntSafe(value) == mainBookmakerId;
		// Resetting to -1 makes the next ODC write to slot 0.
		outcomeIndex = -1;
	}
	
	private void parseOutcomeChange(String value, EventModel eventModel) {
		if (parseOdds && eventModel.oddsBettingType != null && outcomeIndex < eventModel.oddsOutcomeChange.length) {
			Change change = Change.getFromMark(value);
			eventModel.oddsOutcomeChange[outcomeIndex] = change;
		}
	}
	
	private void parseOutcomeIsAvailable(String value, EventModel eventModel) {
		if (parseOdds && eventModel.oddsBettingType != null) {
			initializeOutcomes(eventModel);
			// Each ODC starts a new outcome: after ODA, the first ODC fills slot 0 and the second
			// fills slot 1. Indices past the array length are skipped.
			outcomeIndex++;
			if (outcomeIndex < eventModel.oddsOutcomeAvailable.length) {
				eventModel.oddsOutcomeAvailable[outcomeIndex] = NumberUtils.parseIntSafe(value) == 1;
			}
		}
	}
	
	private void parseOutcomeValue(String value, EventModel eventModel) {
		if (parseOdds && eventModel.oddsBettingType != null && outcomeIndex < eventModel.oddsOutcomeValue.length) {
			// A value that cannot be parsed is stored as 0.0.
			eventModel.oddsOutcomeValue[outcomeIndex] = NumberUtils.parseDoubleSafe(value, 0.0);
		}
	}

    /**
     * This clears display slots 0 to 3, then copies each outcome into a slot chosen by betting
     * type. For example, in 1x2, X goes to slot 0, 1 to slot 1 and 2 to slot 2, while the arrays
     * are read at the outcome's own index.
     */
    private static void prepareBookmakerModel(EventModel eventModel) {
        eventModel.bookmakerModel.setOutcome(0, 0.0, 0, false);
        eventModel.bookmakerModel.setOutcome(1, 0.0, 0, false);
        eventModel.bookmakerModel.setOutcome(2, 0.0, 0, false);
		eventModel.bookmakerModel.setOutcome(3, 0.0, 0, false);

        if (eventModel.oddsBettingType != null) {
            for (Outcome outcome : eventModel.oddsBettingType.outcomeTypes()) {
				// The arrays are still null when no ODC came for the main bookmaker, so the slots
				// stay cleared.
				if (eventModel.oddsOutcomeAvailable == null)
					break;
				int originIndex = eventModel.oddsBettingType.outcomeIndex(outcome);

				int index;
            	switch(eventModel.oddsBettingType.type()) {
					case BT_1x2: {
						if (outcome == Outcome.O_1) {
							index = 1;
						} else if (outcome == Outcome.O_2) {
							index = 2;
						} else if (outcome == Outcome.O_X) {
							index = 0;
						} else {
							index = -1;
						}
						break;
					} case BT_12: {
						if (outcome == Outcome.O_1) {
							index = 0;
						} else if (outcome == Outcome.O_2) {
							index = 2;
						} else {
							index = -1;
						}
						break;

                    } case BT_TW:
					case BT_TWP:
					case BT_TWP_RACE: {
						if (outcome == Outcome.WINNER) {
							index = 1;
						} else if (outcome == Outcome.TOP_5 || outcome == Outcome.TOP_3) {
							index = 0;
						} else {
							index = originIndex;
						}
						break;
					} default: {
						index = originIndex;
						break;
					}

				}



                // Outcomes whose own index falls outside any of the arrays are skipped.
                if (originIndex != -1 && originIndex < eventModel.oddsOutcomeAvailable.length && originIndex < eventModel.oddsOutcomeValue.length && originIndex < eventModel.oddsOutcomeChange.length) {
                    double value = eventModel.oddsOutcomeValue[originIndex];
                    boolean available = eventModel.oddsOutcomeAvailable[originIndex];
                    Change changeEnum = eventModel.oddsOutcomeChange[originIndex];
                    // Change is encoded as 1 for up, 2 for down and 0 for anything else, including
                    // null.
                    int change = 0;
                    if (changeEnum == Change.UP) {
                        change = 1;
                    } else if (changeEnum == Change.DOWN) {
                        change = 2;
                    }
                    eventModel.bookmakerModel.setOutcome(index, value, change, available);
                }
            }

            eventModel.bookmakerModel.bookmakerId = eventModel.oddsBookmakerId;
        }
    }
	
	/**
	 * Call this after the last parse call, since it reads the arrays those calls filled.
	 */
	public void endFeed(EventModel eventModel){
        prepareBookmakerModel(eventModel);

		Bookmaker bookmaker = getBookmaker(eventModel);

		// fillView renders whatever row was last passed to setBookmakerRow. viewModel throws on
		// every call.
		BookmakerRow.BookmakerRowViewFiller bookmakerRowViewFiller = new BookmakerRow.BookmakerRowViewFiller() {
			public BookmakerRow bookmakerRow;
			@Override
			public View fillView(TabFragment.DetailTabSettings settings) {
				return EventSummaryViewFiller.fillBookmakerView(settings.inflater(), settings.convertView(), settings.parent(), bookmakerRow, false);
			}

			@Override
			public void setBookmakerRow(BookmakerRow bookmaker) {
				bookmakerRow = bookmaker;
			}

			@Override
			public ViewFiller.ViewModel viewModel() {
				throw new RuntimeException();
			}
		};

		eventModel.getSummaryModel().bookmakerInfo = new BookmakerRow(eventModel, eventModel.bookmakerModel, bookmaker, bookmakerRowViewFiller, false);
	}

    /**
     * Unknown keys and keys with no case here, such as the XA to XP odds keys, are ignored.
     */
    public void parse(String feedKey, String feedValue, EventModel eventModel) {
        ParsedKeys parsedKey = ParsedKeys.getByIdent(feedKey);
        if (parsedKey != null) {
            switch (parsedKey) {
                case ODD_BOOKMAKER_ID:
                    parseOddsBookmakerId(feedValue);
                    break;
                case ODD_OUTCOME_AVAILABLE:
                    parseOutcomeIsAvailable(feedValue, eventModel);
                    break;
                case ODD_OUTCOME_VALUE:
                    parseOutcomeValue(feedValue, eventModel);
                    break;
                case ODD_OUTCOME_CHANGE:
                    parseOutcomeChange(feedValue, eventModel);
                    break;
                case LIVE_IN_OFFER_BOOKMAKER_ID:
                    parseLiveInOfferBookmakerId(feedValue);
                    break;
                case LIVE_IN_OFFER_STATUS:
                    parseLiveInOffer(feedValue, eventModel);
                    break;
            }
        }
	}

	/**
	 * This re-reads the bookmaker id so that a config change made after construction takes effect.
	 * The flags and the index are left as they are.
	 */
	public void startParse() {
        mainBookmakerId = Config.getInt(Keys.BOOKMAKER_ID);
	}
}
