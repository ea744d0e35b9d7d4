/*
 * Captures data for the configured main bookmaker only. parseId switches capture on when the id
 * matches and off otherwise. The name, bonus and betting-type calls that follow write into one
 * holder, created on the first match and reused afterwards; getHolder returns null until a
 * matching id is seen.
 */
package eu.ralravik.RalraVik_cz.parser.event.list.bookmaker;

import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.javalib.utils.NumberUtils;

public class BookmakerInfoParser {

    /**
     * Read once, when the parser is created.
     */
    private int mainBookmakerId = Config.getInt(Keys.BOOKMAKER_ID);

    private BookmakerInfoParseModelHolder holder;

    private boolean parseEnable;

    public BookmakerInfoParseModelHolder getHolder() {
        return holder;
    }

    public void parseBettingType(String bettingType) {
        // Also fills a still-zero betting type while capture is off, as long as a holder exists.
        // Before any matching id the holder is null and nothing is written.
        if(parseEnable || (holder != null && holder.bettingTypeId == 0)) {
            holder.bettingTypeId = NumberUtils.parseIntSafe(bettingType, 0);
        }
    }

    public void parseBonus(String bonus) {
        if(parseEnable) {
            holder.bonus = bonus;
        }
    }

    public void parseId(int id) {
        if(id == mainBookmakerId) {
            parseEnable = true;
            if(holder == null) {
                holder = new BookmakerInfoParseModelHolder();
            }
            holder.id = id;
        } else {
            parseEnable = false;
        }
    }

    public void parseName(String name) {
        if(parseEnable) {
            holder.name = name;
        }
    }
}
