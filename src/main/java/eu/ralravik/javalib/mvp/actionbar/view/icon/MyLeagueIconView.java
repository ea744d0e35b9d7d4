package eu.ralravik.javalib.mvp.actionbar.view.icon;

/**
 * The my-leagues icon in action bar, bound to one tournament template of a sport.
 */
public interface MyLeagueIconView {
    int getSportId();

    String getTemplateId();

    /**
     * Both ids are given in one call, since the template belongs to that sport.
     */
    void setTemplate(String templateId, int sportId);

    void toggle();
}
