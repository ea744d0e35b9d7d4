/*
 * Fills an event's live comments from the detail-feed keys MB to MF through static calls on the
 * event's live comments model. startFeed gives it a fresh map with empty lists for the all tab and
 * the important tab, parse builds rows into that map, and endFeed publishes it as dataList, which
 * stays unchanged until then. Each MB starts a new row and the other keys fill that row, so MB
 * must come first.
 */
package eu.ralravik.RalraVik_cz.parser;

import eu.ralravik.RalraVik_cz.data.EventLiveCommentsModel;
import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.javalib.tabMenu.Tab;

import java.util.ArrayList;
import java.util.HashMap;

public class EventLiveCommentsParser extends EventDetailParser.Parser {

    public static void endFeed(EventModel model) {
        // Assigns the same map, not a copy; the next startFeed creates a new map and leaves this
        // one intact.
        model.getLiveCommentsModel().dataList = model.getLiveCommentsModel().parsedDataList;
    }

    public static void parse(String ident, String value, EventModel model) {
        // parse keys
        final ParsedKeys key = ParsedKeys.getByIdent(ident);
        // Idents other than MB to MF are ignored.
        if (key == null) {
            return;
        }

        switch (key) {
            case COMMENT_TIME:
                // Every row goes into the all tab at once.
                model.getLiveCommentsModel().parsedRow = model.getLiveCommentsModel().new Row();
                model.getLiveCommentsModel().parsedRow.time = value;
                model.getLiveCommentsModel().parsedDataList.get(model.getLiveCommentsModel().tabAll).add(model.getLiveCommentsModel().parsedRow);
                break;
            case COMMENT_CLASS:
                // An empty class leaves icon and highlight as the new row had them; hyphens become
                // underscores, so soccer-ball and soccer-ball-own are the highlighted icons.
                if (value.length() != 0) {
                    model.getLiveCommentsModel().parsedRow.iconName = value.replace("-", "_");
                    model.getLiveCommentsModel().parsedRow.highlighted = "soccer_ball".equals(model.getLiveCommentsModel().parsedRow.iconName) || "soccer_ball_own".equals(model.getLiveCommentsModel().parsedRow.iconName);
                }
                break;
            case COMMENT_TEXT:
                model.getLiveCommentsModel().parsedRow.text = value;
                break;
            case COMMENT_IS_BOLD:
                model.getLiveCommentsModel().parsedRow.bold = "1".equals(value);
                break;
            case COMMENT_IS_IMPORTANT:
                model.getLiveCommentsModel().parsedRow.important = "1".equals(value);
                // Important rows appear in both tabs, and the static hasMenu flag is set once any
                // important row is seen; nothing here clears it.
                if (model.getLiveCommentsModel().parsedRow.important) {
                    model.getLiveCommentsModel().parsedDataList.get(model.getLiveCommentsModel().tabImportant).add(model.getLiveCommentsModel().parsedRow);
                    EventLiveCommentsModel.hasMenu = true;
                }
                break;
        }

    }

    public static void startFeed(final EventModel eventModel) {
        // An anonymous HashMap subclass fills both tab lists in its initializer.
        eventModel.getLiveCommentsModel().parsedDataList = new HashMap<Tab,ArrayList<TabFragment.TabListableInterface>>(){
            {
                put(eventModel.getLiveCommentsModel().tabAll, new ArrayList<TabFragment.TabListableInterface>());
                put(eventModel.getLiveCommentsModel().tabImportant, new ArrayList<TabFragment.TabListableInterface>());
            }
        };
        // Cleared so that the row filled by MC to MF comes from this feed's MB.
        eventModel.getLiveCommentsModel().parsedRow = null;
    }

    /**
     * keys
     */
    private static enum ParsedKeys {
        COMMENT_TIME("MB"),
        COMMENT_CLASS("MC"),
        COMMENT_TEXT("MD"),
        COMMENT_IS_BOLD("ME"),
        COMMENT_IS_IMPORTANT("MF");

        private String ident;

        private ParsedKeys(String ident) {
            this.ident = ident;
        }

        public static ParsedKeys getByIdent(String ident) {
            // A linear scan over the five keys that returns null for any other ident.
            for (ParsedKeys key : values()) {
                if (key.ident.equals(ident)) {
                    return key;
                }
            }
            return null;
        }
    }
}
