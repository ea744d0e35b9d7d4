/*
 * Builds the share subject and text for a single event from its model. It joins the participant
 * names, the current score when both sides have one, an optional hashtag, and a translated line
 * with a link on the configured share domain.
 */
package eu.ralravik.RalraVik_cz.data.event;

import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.EventResultType;
import eu.ralravik.javalib.mvp.actionbar.view.icon.ShareIconView;

public class EventShareInfo implements ShareIconView.ShareInfo {

    /** model */
    private final EventModel model;

    /**
     * constructor
     * @param model model
     */
    public EventShareInfo(EventModel model) {
        this.model = model;
    }

    @Override
    public String getSubject() {
        return model.homeName + " - " + model.awayName;
    }

    @Override
    public String getText() {
        // Example: current results 2 and 1 give " 2:1"; if either one is null, the score is left
        // out entirely.
        String score = model.getHomeResult(EventResultType.CURRENT) != null && model.getAwayResult(EventResultType.CURRENT) != null ? " " + model.getHomeResult(EventResultType.CURRENT) + ":" + model.getAwayResult(EventResultType.CURRENT) : "";
        String hash = model.hashTag != null ? " " + model.hashTag : "";
        return getSubject() + score + hash +
                "\n\n" + Translate.get("TRANS_PORTABLE_SHARE_MORE_INFO") + " http://www." + Config.get(Keys.SHARE_DOMAIN) + "/?r=1:" + model.id;
    }
}
