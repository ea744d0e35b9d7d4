/*
 * Builds standing tables for one sport from a row-based feed. In each row, the first column's
 * value names a new league table. The remaining columns are passed to the entity returned by the
 * list model. At the end of the row that entity gets an end-of-row call and is released. The
 * column counter is reset by startRow.
 */
package eu.ralravik.RalraVik_cz.parser;

import eu.ralravik.RalraVik_cz.data.StandingModel;
import eu.ralravik.RalraVik_cz.data.standings.StandingListEntity;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.javalib.net.parser.SimpleParsable;
import eu.ralravik.javalib.parser.SimpleParser;

public class StandingListParser implements SimpleParsable {

    private final StandingListEntity model;
    private final Sport sport;
    private SimpleParser.SimpleParsableEntity parsedObject;

    private int columnNumber;

    public StandingListParser(StandingListEntity model, Sport sport) {
        this.model = model;
        this.sport = sport;
    }

    @Override
    public void endFeed(Object context) {
    }

    /**
     * The end-of-row call happens only if the row created a table; clearing parsedObject makes the
     * next row start a new one.
     */
    @Override
    public void endRow(Object context, StringBuilder name, StringBuilder value) {
        if (parsedObject != null) {
            parsedObject.simpleParseEntityEndRow(context);
            parsedObject = null;

        }

    }

    @Override
    public String preParse(String name, String value, Object context) {
        return value;
    }

    @Override
    public boolean simpleParse(String name, String value, Object context) {
        columnNumber++;

        // The value of the first column is used as both name and leagueName. The table is tied to
        // the parser's sport, and the entity returned by addLeagueTable takes the later columns.
        if (columnNumber == 1 || parsedObject == null) {
            StandingModel standingModel = new StandingModel();
            standingModel.league.getModel().name = value;
            standingModel.league.getModel().sport = sport;
            standingModel.league.getModel().leagueName = value;
            parsedObject =  model.addLeagueTable(standingModel);
        } else {
            parsedObject.simpleParseEntity(name, value, context);
        }
        return false;

    }

    @Override
    public void startFeed(Object context) {

    }

    @Override
    public void startRow(Object context) {
        columnNumber = 0;
    }

    @Override
    public Object switchContext(String name, String value, Object context) {
        return null;
    }

}
