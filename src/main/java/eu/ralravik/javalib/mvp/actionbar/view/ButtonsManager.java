/*
 * Controls the action bar buttons: their visibility state, icons, click listeners and the data
 * some buttons carry, such as a my-games event, a my-teams participant, share info or a league
 * template. Every method returns the manager, so calls can be chained.
 */
package eu.ralravik.javalib.mvp.actionbar.view;

import eu.ralravik.javalib.data.event.sort.MyGamesEventEntity;
import eu.ralravik.javalib.data.participant.MyTeamsParticipant;
import eu.ralravik.javalib.mvp.actionbar.view.icon.MyLeagueIconView;
import eu.ralravik.javalib.mvp.actionbar.view.icon.ShareIconView;
import eu.ralravik.javalib.mvp.utils.ViewListener;

public interface ButtonsManager {

    /**
     * Accepts any ButtonState constant, not only the calendar ones.
     */
    ButtonsManager setButtonState(ActionBarFiller.ButtonState calendar);

    ButtonsManager setCalendarButtonListener(ViewListener.OnClickListener l);
    
    ButtonsManager setMyTeamsSearchButtonListener(ViewListener.OnClickListener l);

    ButtonsManager setCloseRightPaneButtonListener(ViewListener.OnClickListener l);

    ButtonsManager setCloseRightPaneButtonIcon(int resId);

    ButtonsManager setShareButtonInfo(ShareIconView.ShareInfo shareInfo);

    ButtonsManager setLeftButtonIcon(int resId);

    ButtonsManager setLeftButtonListener(ViewListener.OnClickListener listener);

    ButtonsManager setMyGamesButtonEvent(MyGamesEventEntity event);

    ButtonsManager setMyGamesTrashButtonListener(ViewListener.OnClickListener listener);

    /**
     * Share clicks use a dedicated listener type that receives the ShareIconView, unlike the
     * generic ViewListener.OnClickListener used by most other buttons.
     */
    ButtonsManager setShareButtonListener(ShareButtonOnClickListener listener);

    ButtonsManager setSportMenuEnabled(boolean enabled);
    
    ButtonsManager clearShareButton();

    ButtonsManager setMyTeamsButtonParticipant(MyTeamsParticipant template);

    ButtonsManager setMyLeaguesButtonListener(MyLeaguesButtonOnClickListener listener);

    /**
     * Takes the league's template id together with a country id.
     */
    ButtonsManager setMyLeaguesButtonTemplate(String templateId, int countryId);

    /**
     * Called with the MyLeagueIconView that was clicked, so the handler can read the button's own
     * view.
     */
    public interface MyLeaguesButtonOnClickListener {
        void onClick(MyLeagueIconView view);
    }

    /**
     * Called with the ShareIconView that was clicked.
     */
    interface ShareButtonOnClickListener {
        void onClick(ShareIconView siv);
    }

}
