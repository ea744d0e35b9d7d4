/*
 * Maps the short identifiers used as feed keys to named constants, grouped as odds values, their
 * availability, top-place odds, per-outcome odds fields and live-offer fields. getByIdent resolves
 * a raw key to its constant through a lookup table built from all the values.
 */
package eu.ralravik.RalraVik_cz.parser.event.list.bookmaker;

import eu.ralravik.javalib.parser.SimpleParser;

public enum ParsedKeys implements SimpleParser.IdentAble<String>{

	ODD_1_1("XA"),
	ODD_1_2("XF"),
	ODD_0("XB"),
	ODD_2_1("XC"),
	ODD_2_2("XG"),
	ODD_3("XN"),
	
	ODD_1_1_AVAILABLE("YA"),
	ODD_1_2_AVAILABLE("YF"),
	ODD_0_AVAILABLE("YB"),
	ODD_2_1_AVAILABLE("YC"),
	ODD_2_2_AVAILABLE("YG"),
	ODD_3_AVAILABLE("YN"),

	ODD_TOP3("XO"),
	ODD_TOP6("XP"),

    ODD_BOOKMAKER_ID("ODA"),
    ODD_OUTCOME_AVAILABLE("ODC"),
    ODD_OUTCOME_VALUE("ODB"),
    ODD_OUTCOME_CHANGE("ODD"),

    LIVE_IN_OFFER_BOOKMAKER_ID("ODE"),
    LIVE_IN_OFFER_STATUS("ODF");

    private static SimpleParser.ParsedKeyByIdent<String, ParsedKeys> keysByIdent;
	
	private final String ident;

	ParsedKeys(String ident){
		this.ident = ident;
    }

    public static ParsedKeys getByIdent(String ident) {
        // The table is built on the first lookup and reused by later calls.
        if (keysByIdent == null) {
            keysByIdent = new SimpleParser.ParsedKeyByIdent<>(ParsedKeys.values());
        }
        return keysByIdent.getKey(ident);
    }

    @Override
	public String getIdent(){
		return ident;
	}
}
