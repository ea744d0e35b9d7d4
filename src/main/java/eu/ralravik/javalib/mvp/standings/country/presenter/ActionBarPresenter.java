/*
 * Fills an action bar once on load from an ActionBarModel: it sets the subtitle from the title,
 * sets up the sport, and then, through the buttons manager, sets the left icon, hides all buttons
 * and enables the sport menu.
 */
package eu.ralravik.javalib.mvp.standings.country.presenter;

import eu.ralravik.javalib.dependency.State;
import eu.ralravik.javalib.mvp.Presenter;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;
import eu.ralravik.javalib.mvp.standings.country.model.ActionBarModel;

public class ActionBarPresenter<S> implements Presenter<S>{

	private final ActionBarModel actionBarModel;
	private final ActionBarFiller actionBarFiller;

	public ActionBarPresenter(ActionBarModel actionBarModel,
			ActionBarFiller actionBarFiller) {
		this.actionBarModel = actionBarModel;
		this.actionBarFiller = actionBarFiller;
	}

	@Override
	public void onLoad(State<S> state) {
		ActionBarFiller.Sport sport = actionBarModel.sport();
		actionBarFiller
			.setSubTitle(actionBarModel.title())
			.setupSport(sport)
				.getButtonsManager()
					.setLeftButtonIcon(actionBarModel.backButtonResource()).setButtonState(ActionBarFiller.ButtonState.HIDE_ALL)
				.setSportMenuEnabled(true);
	}

	/**
	 * Nothing is saved, since everything shown is read from the model on each load.
	 */
	@Override
	public void onSave(State<S> state) {

	}
	
}
