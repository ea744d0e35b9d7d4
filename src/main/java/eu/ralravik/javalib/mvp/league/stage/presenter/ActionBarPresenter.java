/*
 * Fills the action bar for a league's stage list: the subtitle is the model's date, the title its
 * league name and the background its sport. Buttons are set to HIDE_ALL and then SHOW_CALENDAR,
 * the sport menu is disabled and the back icon goes on the left. onSave changes nothing and the
 * state is not read.
 */
package eu.ralravik.javalib.mvp.league.stage.presenter;

import eu.ralravik.javalib.dependency.State;
import eu.ralravik.javalib.mvp.Presenter;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;
import eu.ralravik.javalib.mvp.league.stage.model.ActionBarModel;

public class ActionBarPresenter<S> implements Presenter<S> {

    private final ActionBarModel actionBarModel;
    private final ActionBarFiller actionBarFiller;

    public ActionBarPresenter(ActionBarModel actionBarModel, ActionBarFiller actionBarFiller) {
        this.actionBarModel = actionBarModel;
        this.actionBarFiller = actionBarFiller;
    }

    @Override
    public void onLoad(State<S> state) {
        ActionBarFiller.Sport sport = actionBarModel.sport();

        actionBarFiller
                .setSubTitle(actionBarModel.date())
                .setTitle(actionBarModel.leagueName())
                .setBackground(sport)
                .getButtonsManager()
                    .setSportMenuEnabled(false)
                    .setButtonState(ActionBarFiller.ButtonState.HIDE_ALL)
                    .setButtonState(ActionBarFiller.ButtonState.SHOW_CALENDAR)
                    .setLeftButtonIcon(actionBarModel.backIconResource());


    }

    @Override
    public void onSave(State<S> state) {
        // TODO probably not saving anything
    }
}
