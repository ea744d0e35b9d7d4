/*
 * Drives the visibility, icons and click handlers of the action bar buttons found inside one
 * layout view. The constructor looks up every known button id once, keeps the results in fields
 * and registers each found button with the placeholder manager under its side. Buttons absent from
 * the layout stay null. Callers then chain setters, each returning this. setButtonState switches
 * buttons on or off and then asks the placeholder manager to rebalance the two sides.
 */
package eu.ralravik.RalraVik_cz.view.actionbar;

import android.view.View;
import android.widget.ImageButton;

import eu.ralravik.RalraVik_cz.EventListActivity;
import eu.ralravik.RalraVik_cz.LsFragmentActivity;
import eu.ralravik.RalraVik_cz.MyGames;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.MyGamesIconView;
import eu.ralravik.RalraVik_cz.view.MyLeagueIconView;
import eu.ralravik.RalraVik_cz.view.MyTeamsIconView;
import eu.ralravik.RalraVik_cz.view.ShareIconView;
import eu.ralravik.javalib.data.event.sort.MyGamesEventEntity;
import eu.ralravik.javalib.data.participant.MyTeamsParticipant;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;
import eu.ralravik.javalib.mvp.actionbar.view.ButtonsManager;
import eu.ralravik.javalib.mvp.utils.ViewListener;

public class ButtonsManagerImpl implements ButtonsManager {
	
	/**
	 * Root of every findViewById lookup. In the split-pane case the factory passes a part wrapper
	 * here, so only buttons inside that part are managed.
	 */
	private View abCustomView;
	private LsFragmentActivity activity;
	
	private ImageButton callendarButton;
	private ImageButton abLeftButton;
	private ImageButton closeRightPaneButton;
	private ImageButton myGamesTrashButton;
	private ImageButton myTeamsSearchButton;
	private MyGamesIconView myGamesButton;
	private MyTeamsIconView myTeamsButton;
	private MyLeagueIconView myLeaguesButton;
	private ShareIconView shareButton;
	/**
	 * Receives each found button at construction and is asked to rebalance after every
	 * setButtonState call. It may be a no-op implementation when the bar is not split.
	 */
	private final ButtonsPlaceHolderManager buttonsPlaceHolderManager;
	
	
	/**
	 * Lookups run in declaration order, and the placeholder manager must already exist because
	 * each lookup registers its button with it at once. Only the left button and the
	 * close-right-pane button count toward the LEFT side; every other button counts toward the
	 * RIGHT side.
	 */
	public ButtonsManagerImpl(View abCustomView, LsFragmentActivity activity, ButtonsPlaceHolderManager buttonsPlaceHolderManager){
		this.abCustomView = abCustomView;
		this.activity = activity;
		this.buttonsPlaceHolderManager = buttonsPlaceHolderManager;


		abLeftButton = (ImageButton) findViewAndRegisterForPlaceHolder(R.id.abLeftButton, ButtonsPlaceHolderManager.Side.LEFT);
		callendarButton = (ImageButton) findViewAndRegisterForPlaceHolder(R.id.callendarButton, ButtonsPlaceHolderManager.Side.RIGHT);
		myGamesTrashButton = (ImageButton) findViewAndRegisterForPlaceHolder(R.id.myGamesTrashButton, ButtonsPlaceHolderManager.Side.RIGHT);
		myTeamsSearchButton = (ImageButton) findViewAndRegisterForPlaceHolder(R.id.myTeamsSearchButton, ButtonsPlaceHolderManager.Side.RIGHT);
		myGamesButton = (MyGamesIconView) findViewAndRegisterForPlaceHolder(R.id.myGamesButton, ButtonsPlaceHolderManager.Side.RIGHT);
		// The icon views are flagged as action bar icons only when the layout actually contains
		// them.
		if(myGamesButton != null){
			myGamesButton.setInActionBar(true);
		}
		this.myTeamsButton = (MyTeamsIconView) findViewAndRegisterForPlaceHolder(R.id.myTeamsButton, ButtonsPlaceHolderManager.Side.RIGHT);
		if(myTeamsButton != null){
			myTeamsButton.setInActionBar();
		}
		shareButton = (ShareIconView) findViewAndRegisterForPlaceHolder(R.id.shareButton, ButtonsPlaceHolderManager.Side.RIGHT);
		closeRightPaneButton = (ImageButton) findViewAndRegisterForPlaceHolder(R.id.closeRightPaneButton, ButtonsPlaceHolderManager.Side.LEFT);
		myLeaguesButton = (MyLeagueIconView) findViewAndRegisterForPlaceHolder(R.id.myleaguesButton, ButtonsPlaceHolderManager.Side.RIGHT);
	
	}


	private void hideCallendar() {
		if(callendarButton != null)
			callendarButton.setVisibility(View.GONE);
	}


	private void hideCloseRightPaneButton() {
		if(closeRightPaneButton != null)
			closeRightPaneButton.setVisibility(View.GONE);
		
	}


	private void hideMyGamesIcon() {
		if(myGamesButton != null)
			myGamesButton.setVisibility(View.GONE);
		
	}


	private void hideMyGamesTrashButton() {
		if(myGamesTrashButton != null)
			myGamesTrashButton.setVisibility(View.GONE);
		
	}


	private void hideMyLeaguesButton() {
		if(myLeaguesButton != null)
			myLeaguesButton.setVisibility(View.GONE);
		
	}


	private void hideMyTeamsButton() {
		if(myTeamsButton != null)
			myTeamsButton.setVisibility(View.GONE);
		
	}


	private void hideMyTeamsSearchButton() {
		if(myTeamsSearchButton != null)
			myTeamsSearchButton.setVisibility(View.GONE);
		
	}


	private void hideShareIcon() {
		if(shareButton != null)
			shareButton.setVisibility(View.GONE);
		
	}
	
	/**
	 * Adapts a library listener to Android's listener by forwarding only the clicked view's id, so
	 * one listener can tell buttons apart by id.
	 */
	private View.OnClickListener makeViewOnClickListener(final ViewListener.OnClickListener onClickListener){
		return new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				onClickListener.onClick(view.getId());			
			}
		};
	}


	private void showCallendar() {
		if(callendarButton != null)
			callendarButton.setVisibility(View.VISIBLE);
	}


	private void showCloseRightPaneButton() {
		if(closeRightPaneButton != null)
			closeRightPaneButton.setVisibility(View.VISIBLE);
		
	}


	private void showMyGamesButton() {
		if(myGamesButton != null)
			myGamesButton.setVisibility(View.VISIBLE);
		
	}


	/**
	 * This show helper depends on stored data. With MyGames.count() at 0 the trash button is set
	 * GONE even though showing was requested.
	 */
	private void showMyGamesTrashButton() {
		if (myGamesTrashButton != null) {
			if (MyGames.count() > 0)
				myGamesTrashButton.setVisibility(View.VISIBLE);
			else
				myGamesTrashButton.setVisibility(View.GONE);
		}
		
	}


	private void showMyLeaguesButton() {
		if(myLeaguesButton != null)
			myLeaguesButton.setVisibility(View.VISIBLE);
		
	}


	private void showMyTeamsButton() {
		if(myTeamsButton != null)
			myTeamsButton.setVisibility(View.VISIBLE);
		
	}


	private void showMyTeamsSearchButton() {
		if(myTeamsSearchButton != null)
			myTeamsSearchButton.setVisibility(View.VISIBLE);
		
	}


	private void showShareButton() {
		if(shareButton != null)
			shareButton.setVisibility(View.VISIBLE);
	}


	@Override
	public ButtonsManager clearShareButton() {
		// Detaches the share detail view from the activity first, then clears the share info by
		// passing null through setShareButtonInfo. The share button view must therefore exist in
		// this layout.
		activity.setShareButtonDetailViewParent(null);
		setShareButtonInfo(null);
		return this;
	}


	/**
	 * Returns the looked-up view, possibly null. The placeholder manager decides what to do with
	 * null, and ButtonsPlaceHolderManagerImpl ignores it.
	 */
	View findViewAndRegisterForPlaceHolder(int resourceId, ButtonsPlaceHolderManager.Side side){
		final View findViewById = abCustomView.findViewById(resourceId);
		buttonsPlaceHolderManager.registerButton(findViewById, side);
		return findViewById;
	}

	@Override
	public ButtonsManager setButtonState(ActionBarFiller.ButtonState state) {
		// Each case touches one button, except HIDE_ALL, which hides the calendar and the My Games
		// trash button and leaves the other buttons as they are.
		switch(state){
		case HIDE_CALENDAR:
			hideCallendar();
			break;
		case SHOW_CALENDAR:
			showCallendar();
			break;
		case HIDE_CLOSE_RIGHTPANE:
			hideCloseRightPaneButton();
			break;
		case SHOW_CLOSE_RIGHTPANE:
			showCloseRightPaneButton();
			break;
		case HIDE_MYGAMES_TRASH:
			hideMyGamesTrashButton();
			break;
		case HIDE_MYTEAMS_SEARCH:
			hideMyTeamsSearchButton();
			break;
		case SHOW_MYGAMES_TRASH:
			showMyGamesTrashButton();
			break;
		case SHOW_MYTEAMS_SEARCH:
			showMyTeamsSearchButton();
			break;
		case HIDE_ALL:
			hideCallendar();
			hideMyGamesTrashButton();
			break;
			
			
		case HIDE_MYLEAGUES:
			hideMyLeaguesButton();
			break;
		case SHOW_MYLEAGUES:
			showMyLeaguesButton();
			break;
		case SHOW_MYGAMES:
			showMyGamesButton();
			break;
		case HIDE_MYGAMES:
			hideMyGamesIcon();
			break;
		case SHOW_MYTEAMS:
			showMyTeamsButton();
			break;
		case HIDE_MYTEAMS:
			hideMyTeamsButton();
			break;
		case SHOW_SHARE:
			showShareButton();
			break;
		case HIDE_SHARE:
			hideShareIcon();
			break;
			

		}
		// Runs after every state, so the placeholder counts reflect the visibility just set.
		// Example: with only the left button and the calendar visible (one left, one right, no
		// placeholder), hiding the calendar gives one left and zero right, so the right
		// placeholder becomes INVISIBLE.
		buttonsPlaceHolderManager.updatePlaceHoldersVisibility();

		return this;
	}


	/**
	 * This setter and those for the left, My Games, trash, My Leagues, My Teams, search and share
	 * buttons dereference the button directly. The button must be present in the layout, or a
	 * NullPointerException is thrown.
	 */
	@Override
	public ButtonsManager setCalendarButtonListener(
			ViewListener.OnClickListener calendarButtonOnClickListener) {
		callendarButton.setOnClickListener(makeViewOnClickListener(calendarButtonOnClickListener));
		return this;
	}


	@Override
	public ButtonsManager setCloseRightPaneButtonIcon(int resource) {
		if(closeRightPaneButton != null)
			closeRightPaneButton.setImageResource(resource);
		return this;
	}


	@Override
	public ButtonsManager setCloseRightPaneButtonListener(
			ViewListener.OnClickListener closeRightPaneOnClickListener) {
		if(closeRightPaneButton != null)
			closeRightPaneButton.setOnClickListener(makeViewOnClickListener(closeRightPaneOnClickListener));
		return this;
	}


	@Override
	public ButtonsManager setLeftButtonIcon(int resource) {
		abLeftButton.setImageResource(resource);
		return this;
	}


	@Override
	public ButtonsManager setLeftButtonListener(
			ViewListener.OnClickListener leftButtonOnClickListener) {
		abLeftButton.setOnClickListener(makeViewOnClickListener(leftButtonOnClickListener));
		return this;
	}


	/**
	 * Forwards the event to the My Games icon view as is.
	 */
	@Override
	public ButtonsManager setMyGamesButtonEvent(final MyGamesEventEntity event) {
		myGamesButton.setEvent(event);
		return this;
	}


	@Override
	public ButtonsManager setMyGamesTrashButtonListener(
			ViewListener.OnClickListener myGamesTrashButtonOnClickListener) {
		myGamesTrashButton.setOnClickListener(makeViewOnClickListener(myGamesTrashButtonOnClickListener));
		return this;
	}


	/**
	 * Passes the My Leagues icon view itself to the handler, not the clicked view's id as the
	 * image button adapter does.
	 */
	@Override
	public ButtonsManager setMyLeaguesButtonListener(
			final MyLeaguesButtonOnClickListener myLeaguesButtonOnClickListener) {
		myLeaguesButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				myLeaguesButtonOnClickListener.onClick(myLeaguesButton);
			}
		});
		return this;
	}


	/**
	 * Forwards the live count text and the total count to the My Leagues icon unchanged.
	 */
	@Override
	public ButtonsManager setMyLeaguesButtonTemplate(String liveCount,
			int all) {
		myLeaguesButton.setTemplate(liveCount, all);
		return this;
	}


	@Override
	public ButtonsManager setMyTeamsButtonParticipant(MyTeamsParticipant participant) {
		myTeamsButton.setParticipant(participant);
		return this;
	}


	@Override
	public ButtonsManager setMyTeamsSearchButtonListener(
			ViewListener.OnClickListener myTeamsSearchButtonOnClickListener) {
		myTeamsSearchButton.setOnClickListener(makeViewOnClickListener(myTeamsSearchButtonOnClickListener));
		return this;
	}


	@Override
	public ButtonsManager setShareButtonInfo(eu.ralravik.javalib.mvp.actionbar.view.icon.ShareIconView.ShareInfo info) {
		shareButton.setShareInfo(info);
		return this;
	}


	/**
	 * As with My Leagues, the handler receives the share icon view rather than an id.
	 */
	@Override
	public ButtonsManager setShareButtonListener(
			final ShareButtonOnClickListener listener) {
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				listener.onClick(shareButton);
			}

		});
		return this;
	}


	/**
	 * Only an EventListActivity has a sport menu to toggle. For any other activity the flag is
	 * ignored, and the manager is still returned for chaining.
	 */
	@Override
	public ButtonsManager setSportMenuEnabled(boolean enabled) {

		if (activity instanceof EventListActivity) {
			EventListActivity a = (EventListActivity) activity;
			if (enabled) {
				a.enableSportMenu();
			} else {
				a.disableSportMenu();
			}
		}
		return this;
	}
}
