/*
 * Maps the short identifiers used as feed parameter names to named keys. Both summary parsers in
 * this package use it, and each switches only on the keys it handles.
 */
package eu.ralravik.RalraVik_cz.parser.event.detail.summary;

enum ParsedKeys {
	STAGE_NAME("AC"),
	FINAL_SCORE("DX"),
	BEST_OF_FRAMES("DY"),
	SIDE("IA"),
	TIME("IB"),
	TIME_SEC("IC"),
	ADDED_TIME("ID"),
	INCIDENT_TYPE("IE"),
	PARTICIPANT_NAME("IF"),
	RESULT_HOME("IG"),
	RESULT_AWAY("IH"),
	INCIDENT_SUBTYPE("IJ"),
	INCIDENT_NAME("IK"),
	INCIDENT_SUBNAME("IL"),
	GOLF_ROUND("RL"),
	GOLF_ROUND_HOLE_DATA("RR"),
	GOLF_ROUND_HOLE_HOME_PARTICIPANT_DATA("RH"),
	GOLF_ROUND_HOLE_AWAY_PARTICIPANT_DATA("RA"),
	MATCH_TIME_OVERALL("RB"),
	MATCH_TIME_PART_1("RC"),
	MATCH_TIME_PART_2("RD"),
	MATCH_TIME_PART_3("RE"),
	MATCH_TIME_PART_4("RF"),
	MATCH_TIME_PART_5("RG"),
	RACE_STAGE_TIME_OVERALL("RT"),
	RACE_STAGE_TIME_GAP("RO"),
	RACE_STAGE_NAME("RN"),
	RACE_STAGE_IS_MAIN("RM"),
	RACE_STAGE_RANK("RP"),
	RACE_STAGE_IS_LIVE("RI"),
	RACE_STAGE_JERSEY_TYPE("RJ"),
	RACE_STAGE_JERSEY_NAME("RK"),
	RACE_STATUS_SHORT_NAME("RS"),
	RACE_STAGE_IS_CANCELED("RX"),
	STAGE_STATUS("STT"),
	DATA_TYPE_ID("RAA"),
	DATA_TYPE_VALUE("RAB");

	/**
	 * Matched exactly and case-sensitively against incoming parameter names.
	 */
	private String ident;

	ParsedKeys(String ident) {
		this.ident = ident;
	}

	/**
	 * Scans all constants in order and returns the first match. An unknown identifier, or null,
	 * returns null because equals(null) is false, so callers must null-check before switching.
	 */
	public static ParsedKeys getByIdent(String ident) {
		ParsedKeys result = null;
		for(ParsedKeys key : values()) {
			if(key.ident.equals(ident)) {
				result = key;
				break;
			}
		}
		return result;
	}
}
