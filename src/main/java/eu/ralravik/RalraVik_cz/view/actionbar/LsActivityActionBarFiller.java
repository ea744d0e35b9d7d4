/*
 * Fills the action bar by passing each call to one of three helpers: share button state goes to
 * the ButtonsManager, background colour to the BackgroundFiller and title text to the TitleFiller.
 * Every setter returns this, so calls chain in any order, for example
 * setupSport(sport).setSubTitle(text), and a later call for the same part overwrites the earlier
 * one.
 */
package eu.ralravik.RalraVik_cz.view.actionbar;

import android.view.View;

import eu.ralravik.RalraVik_cz.LsFragmentActivity;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarConfig;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;
import eu.ralravik.javalib.mvp.actionbar.view.ButtonsManager;
import eu.ralravik.javalib.mvp.actionbar.view.icon.ShareIconView;

class LsActivityActionBarFiller implements ActionBarFiller {
    private final BackgroundFiller backgroundFiller;
    private final TitleFiller titleFiller;
    private final ButtonsManager buttonsManager;
    private final LsFragmentActivity activity;
    public LsActivityActionBarFiller(
            ButtonsManager buttonsManager,
            BackgroundFiller backgroundFiller,
            TitleFiller titleFiller,
            LsFragmentActivity activity,
            View clickShowStatistics) {
        this.buttonsManager = buttonsManager;
        this.backgroundFiller = backgroundFiller;
        this.titleFiller = titleFiller;
        this.activity = activity;
    }

    @Override
    public ButtonsManager getButtonsManager() {
        return buttonsManager;
    }

    @Override
    public ActionBarFiller setShareButtonInfo(ShareIconView.ShareInfo shareInfo) {
        buttonsManager.setShareButtonInfo(shareInfo);
        return this;
    }

    @Override
    public ActionBarFiller clearShareButton() {
        buttonsManager.clearShareButton();
        return this;
    }

    /**
     * Sets colour and title from the same sport in one step: the background from its
     * ActionBarConfig and the title from its action bar name, the same as setBackground(sport)
     * followed by setTitle(sport).
     */
    @Override
    public ActionBarFiller setupSport(Sport sport) {
        backgroundFiller.setColor(sport.getActionBarConfig());
        titleFiller.setTitle(sport);
        return this;
    }

    @Override
    public ActionBarFiller setTitle(String title) {
        titleFiller.setTitle(title);
        return this;
    }

    @Override
    public ActionBarFiller setSubTitle(String subtitle) {
        titleFiller.setSubTitle(subtitle);
        return this;
    }

    @Override
    public ActionBarFiller setTitle(Sport sport) {
        titleFiller.setTitle(sport);
        return this;
    }

    @Override
    public ActionBarFiller setBackground(Sport sport) {
        backgroundFiller.setColor(sport.getActionBarConfig());
        return this;
    }

    /**
     * Passes the config unchanged to the BackgroundFiller, for callers that hold a config rather
     * than a Sport.
     */
    @Override
    public ActionBarFiller setBackground(ActionBarConfig abConfig) {
        backgroundFiller.setColor(abConfig);
        return this;
    }
}
