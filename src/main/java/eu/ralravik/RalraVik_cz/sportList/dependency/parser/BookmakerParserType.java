package eu.ralravik.RalraVik_cz.sportList.dependency.parser;

/**
 * Which parser reads a sport's bookmaker odds.
 */
public enum BookmakerParserType {
    STANDARD,
    RACE
}
