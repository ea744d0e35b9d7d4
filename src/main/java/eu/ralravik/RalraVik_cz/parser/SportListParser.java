/*
 * Fills a SportListEntity from a row-based feed, where each row describes one sport. startRow
 * resets a column counter. The first column, or any column while no sport is resolved, is tried as
 * a sport key with a known sport id. After that, the popular flag goes to the model and other
 * columns go to the sport entity itself. endRow marks the entity and releases it, and endFeed asks
 * the model to rebuild its structure.
 */
package eu.ralravik.RalraVik_cz.parser;

import eu.ralravik.RalraVik_cz.data.SportEntity;
import eu.ralravik.RalraVik_cz.data.SportListEntity;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.javalib.net.parser.SimpleParsable;
import eu.ralravik.javalib.parser.SimpleParser;
import eu.ralravik.javalib.utils.NumberUtils;

public class SportListParser implements SimpleParsable {

    protected SportListEntity model;
    protected SimpleParser.SimpleParsableEntity parsedObject;

    protected int columnNumber;

    public SportListParser(SportListEntity model) {
        this.model = model;
    }

    @Override
    public void endFeed(Object context) {
        model.rebuildStructure();
    }

    /**
     * Only SportEntity objects are marked as first parsed. parsedObject is cleared so the next row
     * must resolve its sport again.
     */
    @Override
    public void endRow(Object context, StringBuilder name, StringBuilder value) {
        if (parsedObject instanceof SportEntity) {
            ((SportEntity) parsedObject).setFirstParsed(true);
        }
        parsedObject = null;
    }

    public SportListEntity getModel() {
        return model;
    }

    @Override
    public String preParse(String name, String value, Object context) {
        return value;
    }

    public void setModel(SportListEntity model) {
        this.model = model;
    }

    /**
     * columnNumber counts columns within the current row. Until a sport is resolved, every column
     * goes through the first branch, so the remaining branches run only with parsedObject set.
     */
    @Override
    public boolean simpleParse(String name, String value, Object context) {
        columnNumber++;
        ParsedKeys key = ParsedKeys.getByIdent(name);
        if (columnNumber == 1 || parsedObject == null) {
            int id = NumberUtils.parseIntSafe(value);
            // The sport is taken only when the key is the sport key and the id is known to Sports.
            // Otherwise parsedObject stays null and the next column is tried the same way.
            if(key != null && key == ParsedKeys.SPORT && Sports.getById(id) != null) {
                parsedObject = model.getSportOrNew(id);
            }
        } else if(key == ParsedKeys.IS_POPULAR){
            // The popular flag is true only for "1".
            model.setSportPopularFromFeed((SportEntity) parsedObject, value.equals("1"));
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

    /**
     * Only these two keys are handled here; other keys are left to the sport entity.
     */
    private enum ParsedKeys {
        SPORT("SA"),
        IS_POPULAR("SM");

        private String ident;
        private ParsedKeys(String ident) {
            this.ident = ident;
        }

        public static ParsedKeys getByIdent(final String paramIdent) {
            for (final ParsedKeys item : values()) {
                if (item.ident.equals(paramIdent)) {
                    return item;
                }
            }
            return null;
        }
    }
}
