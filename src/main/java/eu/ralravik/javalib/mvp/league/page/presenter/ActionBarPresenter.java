/*
 * Fills a shared action bar for a league page from an ActionBarModel and resets part of it when
 * the page is saved. onLoad first picks the button layout by pane mode, then sets the title,
 * background, share info and my-leagues button template. onSave hides the my-leagues and share
 * buttons that onLoad showed. Neither method reads the passed state.
 */
package eu.ralravik.javalib.mvp.league.page.presenter;

import eu.ralravik.javalib.dependency.State;
import eu.ralravik.javalib.mvp.Presenter;
import eu.ralravik.javalib.mvp.actionbar.model.ShareInfoImpl;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;
import eu.ralravik.javalib.mvp.league.page.model.ActionBarModel;

public class ActionBarPresenter<S> implements Presenter<S> {

    private final ActionBarModel actionBarModel;
    private final ActionBarFiller actionBarFiller;
    /**
     * Created once per presenter and refilled on every onLoad, so the same instance is handed to
     * the buttons manager each time.
     */
    private final ShareInfoImpl shareInfo;

    public ActionBarPresenter(ActionBarModel actionBarModel, ActionBarFiller actionBarFiller) {
        this.actionBarModel = actionBarModel;
        this.actionBarFiller = actionBarFiller;
        shareInfo = new ShareInfoImpl();
    }

    @Override
    public void onLoad(State<S> state) {

        // init buttons
        if(actionBarModel.isTwoPaneMode()) {
            actionBarFiller.getButtonsManager().setButtonState(ActionBarFiller.ButtonState.SHOW_CLOSE_RIGHTPANE);
        } else {
            actionBarFiller.getButtonsManager()
                    .setSportMenuEnabled(false)
                    .setButtonState(ActionBarFiller.ButtonState.HIDE_ALL)
                    .setLeftButtonIcon(actionBarModel.backIconResource());
        }


        // Read once so that the background and the my-leagues template call use the same sport.
        ActionBarFiller.Sport sport = actionBarModel.sport();

        //share info
        shareInfo.setText(actionBarModel.leagueName());
        shareInfo.setSubject(actionBarModel.leagueName());

        // fill actionbar
        actionBarFiller
                .setSubTitle("")
                .setTitle(actionBarModel.leagueName())
                .setBackground(sport)
                .getButtonsManager()
                    .setButtonState(ActionBarFiller.ButtonState.HIDE_MYLEAGUES)
                    .setButtonState(ActionBarFiller.ButtonState.SHOW_MYLEAGUES)
                    .setButtonState(ActionBarFiller.ButtonState.SHOW_SHARE)
                    .setShareButtonInfo(shareInfo)
                    .setMyLeaguesButtonTemplate(actionBarModel.templateId(), sport.getId());
    }

    @Override
    public void onSave(State<S> state) {
        actionBarFiller.getButtonsManager()
                .setButtonState(ActionBarFiller.ButtonState.HIDE_MYLEAGUES)
                .setButtonState(ActionBarFiller.ButtonState.HIDE_SHARE);
    }
}
