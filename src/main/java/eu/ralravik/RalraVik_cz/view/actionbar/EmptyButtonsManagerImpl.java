/*
 * Buttons manager that does nothing. Every method ignores its arguments and returns this, so
 * callers can chain button calls on screens that have no action bar buttons without checking for
 * them. It implements the same ButtonsManager interface as ButtonsManagerImpl, covering state
 * changes, listeners, icons and the sport menu toggle, so either can stand behind a filler.
 */
package eu.ralravik.RalraVik_cz.view.actionbar;

import eu.ralravik.javalib.data.event.sort.MyGamesEventEntity;
import eu.ralravik.javalib.data.participant.MyTeamsParticipant;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;
import eu.ralravik.javalib.mvp.actionbar.view.ButtonsManager;
import eu.ralravik.javalib.mvp.actionbar.view.icon.ShareIconView;
import eu.ralravik.javalib.mvp.utils.ViewListener;

public class EmptyButtonsManagerImpl implements ButtonsManager {

	/**
	 * No button state is tracked, so a later show or hide has nothing to undo and no placeholder
	 * balancing takes place.
	 */
	@Override
	public ButtonsManager setButtonState(ActionBarFiller.ButtonState state) {
		return this;
	}

	@Override
	public ButtonsManager setLeftButtonIcon(int resource) {
		return this;
	}

	@Override
	public ButtonsManager setLeftButtonListener(
			ViewListener.OnClickListener leftButtonOnClickListener) {
		
		return this;
	}

	@Override
	public ButtonsManager setCalendarButtonListener(
			ViewListener.OnClickListener calendarButtonOnClickListener) {
		return this;
	}

	@Override
	public ButtonsManager setCloseRightPaneButtonListener(
			ViewListener.OnClickListener closeRightPaneOnClickListener) {
		
		return this;
	}

	@Override
	public ButtonsManager setMyGamesButtonEvent(MyGamesEventEntity event) {
		return this;
	}

	@Override
	public ButtonsManager setMyGamesTrashButtonListener(
			ViewListener.OnClickListener myGamesTrashButtonOnClickListener) {
		
		return this;
	}

	@Override
	public ButtonsManager setMyTeamsButtonParticipant(
			MyTeamsParticipant participant) {
		return this;
	}

	@Override
	public ButtonsManager setMyTeamsSearchButtonListener(
			ViewListener.OnClickListener myTeamsSearchButtonOnClickListener) {
		return this;
	}

	@Override
	public ButtonsManager clearShareButton() {
		return this;
	}

	@Override
	public ButtonsManager setShareButtonInfo(ShareIconView.ShareInfo info) {
		return this;
	}

	/**
	 * Listeners are dropped rather than stored, so they are never invoked.
	 */
	@Override
	public ButtonsManager setShareButtonListener(ShareButtonOnClickListener shareButtonOnClickListener) {
		return this;
	}
	
	@Override
	public ButtonsManager setCloseRightPaneButtonIcon(int resource) {
		return this;
	}

	/**
	 * This never reaches the activity's sport menu, whatever the activity type.
	 */
	@Override
	public ButtonsManager setSportMenuEnabled(boolean enabled) {
		return this;
	}	

	@Override
	public ButtonsManager setMyLeaguesButtonTemplate(String liveCount, int all) {
		return this;
	}

	@Override
	public ButtonsManager setMyLeaguesButtonListener(
			MyLeaguesButtonOnClickListener myLeaguesButtonOnClickListener) {
		return this;
	}		

}
