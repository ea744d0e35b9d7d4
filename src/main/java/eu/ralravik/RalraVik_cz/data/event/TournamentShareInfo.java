/*
 * Builds the share subject and text for an event from its model, using only the model's home name
 * as the subject, an optional hashtag, and a link on the configured share domain.
 */
package eu.ralravik.RalraVik_cz.data.event;

import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.javalib.mvp.actionbar.view.icon.ShareIconView;

public class TournamentShareInfo implements ShareIconView.ShareInfo {

    /** model */
    private final EventModel model;

    /**
     * constructor
     * @param model model
     */
    public TournamentShareInfo(EventModel model) {
        this.model = model;
    }

    @Override
    public String getSubject() {
        return model.homeName;
    }

    @Override
    public String getText() {
        String hash = model.hashTag != null ? " " + model.hashTag : "";
        return getSubject() + hash +
                "\n\n" + Translate.get("TRANS_PORTABLE_SHARE_MORE_INFO") + " http://www." + Config.get(Keys.SHARE_DOMAIN) + "/?r=2:" + model.league.getTemplateId();
    }
}
