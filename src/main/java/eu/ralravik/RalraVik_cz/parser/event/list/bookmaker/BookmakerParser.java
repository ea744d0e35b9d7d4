/*
 * Copies one bookmaker's odds from feed parameters into an EventBookmakerModel: the id, four odd
 * values each with a change direction, their availability flags, and two alternate odd keys. Each
 * pair is handled on its own, so the feed and row hooks do nothing.
 */
package eu.ralravik.RalraVik_cz.parser.event.list.bookmaker;

import eu.ralravik.RalraVik_cz.data.EventBookmakerModel;
import eu.ralravik.javalib.parser.Parser;
import eu.ralravik.javalib.utils.NumberUtils;

public class BookmakerParser implements Parser<EventBookmakerModel> {

	@Override
	public EventBookmakerModel getParsedModel() {
		return null;
	}

	@Override
	public void parse(EventBookmakerModel e, String param, String value) {
		final ParsedKeys parsedParam = ParsedKeys.getByIdent(param);

		if(parsedParam != null) switch (parsedParam) {
			case ODD_BOOKMAKER_ID:
				e.bookmakerId = NumberUtils.parseIntSafe(value, 0);
				break;
			case ODD_0:
				// The first character is a change marker, so the number starts at index 1. A
				// null value throws.
				e.odd0 = NumberUtils.parseDoubleSafe(value.substring(Math.min(1, value.length())), 0d);
				e.odd0Changed = getOddChanged(value);
				break;
			// Both keys write the same odd1 fields, so whichever arrives later wins; the two ODD_2
			// keys below behave the same way.
			case ODD_1_1:
			case ODD_1_2:
				// Math.min stops an empty value from throwing in substring; the empty remainder is
				// then passed to the parser.
				e.odd1 = NumberUtils.parseDoubleSafe(value.substring(Math.min(1, value.length())), 0d);
				e.odd1Changed = getOddChanged(value);
				break;
			case ODD_2_1:
			case ODD_2_2:
				e.odd2 = NumberUtils.parseDoubleSafe(value.substring(Math.min(1, value.length())), 0d);
				e.odd2Changed = getOddChanged(value);
				break;
			case ODD_3:
				e.odd3 = NumberUtils.parseDoubleSafe(value.substring(Math.min(1, value.length())), 0d);
				e.odd3Changed = getOddChanged(value);
				break;
			case ODD_0_AVAILABLE:
				// Any nonzero integer marks the odd as available.
				e.odd0Available = NumberUtils.parseIntSafe(value) != 0;
				break;
			case ODD_1_1_AVAILABLE:
				e.odd1Available = NumberUtils.parseIntSafe(value) != 0;
				break;
			case ODD_2_1_AVAILABLE:
				e.odd2Available = NumberUtils.parseIntSafe(value) != 0;
				break;
			case ODD_3_AVAILABLE:
				e.odd3Available = NumberUtils.parseIntSafe(value) != 0;
				break;
			// Writes odd0 here, and odd2 for ODD_TOP6, without touching the change flag; the first
			// character is still dropped.
			case ODD_TOP3:
				e.odd0 = NumberUtils.parseDoubleSafe(value.substring(Math.min(1, value.length())), 0d);
				break;
			case ODD_TOP6:
				e.odd2 = NumberUtils.parseDoubleSafe(value.substring(Math.min(1, value.length())), 0d);
				break;
			default:
				break;
		}
	}

	// first character marks the odd change: 'u' = up (1), 'd' = down (2), otherwise 0
	private int getOddChanged(String value) {
		int oddChanged = 0;
		// An empty value gives 0 rather than throwing. For example, u1.85 gives 1, while the odd
		// itself is parsed from 1.85.
		switch (value.isEmpty() ? ' ' : value.charAt(0)) {
			case 'u': oddChanged = 1; break;
			case 'd': oddChanged = 2; break;
		}
		return oddChanged;
	}

	@Override
	public void startFeed(EventBookmakerModel model) {

	}

	@Override
    public void endFeed(EventBookmakerModel eventBookmakerModel) {}

	@Override
	public void startRow(EventBookmakerModel model) {

	}

	@Override
	public void endRow(EventBookmakerModel eventBookmakerModel) {

	}
}
