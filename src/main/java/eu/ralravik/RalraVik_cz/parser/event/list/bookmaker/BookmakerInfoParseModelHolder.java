/*
 * Mutable record of the main bookmaker's name, id, betting type and bonus, filled by
 * BookmakerInfoParser.
 */
package eu.ralravik.RalraVik_cz.parser.event.list.bookmaker;

public class BookmakerInfoParseModelHolder {
    public String name;
    public int id;
    public int bettingTypeId;
    public String bonus;
}
