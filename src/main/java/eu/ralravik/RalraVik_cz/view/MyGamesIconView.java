/*
 * A toggle button that shows and changes whether an event is in MyGames. It keeps its checked
 * state in step through a MyGames callback and shows a toast when the user toggles it. setEvent
 * binds the event, clears the on/off text, reads the current state and updates the background.
 * setChecked performs the toggle through MyGames and then displays the state MyGames reports.
 */
package eu.ralravik.RalraVik_cz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import eu.ralravik.RalraVik_cz.MyGames;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.utils.SharedToast;
import eu.ralravik.javalib.data.event.sort.MyGamesEventEntity;

public class MyGamesIconView extends AbstractCallbackToggleButton {

    protected MyGamesEventEntity event;
    protected boolean isInActionBar = false;

    public MyGamesIconView(Context context) {
        super(context);
    }

    public MyGamesIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGamesIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void addCallbacks() {
        // Registers only when an event is bound, since onChange has nothing to check without one.
        if (mygamesCallbacks != null && event != null) {
            MyGames.addCallbacks(mygamesCallbacks);
        }
    }

    @Override
    protected void handleUserSetChecked(boolean checked) {
        super.handleUserSetChecked(checked);
        String toastText;
        if (checked) {
            toastText = Translate.get("TRANS_PORTABLE_TOOLTIP_ADDED_TO_MY_GAMES");
        } else {
            toastText = Translate.get("TRANS_PORTABLE_TOOLTIP_REMOVED_FROM_MY_GAMES");
        }
        SharedToast.showText(toastText);
    }

    @Override
    protected void initImpl() {

    }

    @Override
    protected void removeCallbacks() {
        // Removal does not depend on an event, so a registered callback is still detached after
        // the event has been cleared.
        if (mygamesCallbacks != null) {
            MyGames.removeCallbacks(mygamesCallbacks);
        }
    }

    @Override
    protected void setBackground() {
        if (event != null) {
            // When MyGames.checkDay rejects the event, the drawable is removed, and inside an
            // action bar the whole view is hidden; this method never makes the view visible again.
            if (MyGames.checkDay(event)) {
                setBackgroundDrawable(background);
            } else {
                setBackgroundDrawable(null);
                if (getVisibility() == View.VISIBLE && isInActionBar) {
                    setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (event != null) {
            // The callback is detached around the toggle so this view's own onChange stays out of
            // it. The checked argument is ignored: for an event not yet in MyGames, any call adds
            // it, check returns true, and the button ends up checked.
            MyGames.removeCallbacks(mygamesCallbacks);
            MyGames.toggle(event);
            boolean gameIsOnMyGames = MyGames.check(event);
            MyGames.addCallbacks(mygamesCallbacks);
            super.setChecked(gameIsOnMyGames);
            return;
        } else {
            super.setChecked(checked);
        }
    }

    /**
     * Uses handleCheckedState rather than setChecked, because setChecked here would toggle the
     * event again.
     */
    protected MyGames.Callbacks mygamesCallbacks = new MyGames.Callbacks() {
        @Override
        public void onChange() {
            super.onChange();
            if (event != null) {
                handleCheckedState(MyGames.check(event));
            }
        }
    };

    public void setEvent(MyGamesEventEntity event) {
        this.event = event;

        setTextOn("");
        setTextOff("");

        if (this.event != null) {
            handleCheckedState(MyGames.check(event));
        }

        setBackground();
    }

    public void setInActionBar(boolean isInActionBar) {
        this.isInActionBar = isInActionBar;
    }
}
