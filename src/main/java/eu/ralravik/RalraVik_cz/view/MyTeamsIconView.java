/*
 * A toggle button that adds a participant to MyTeams or removes it, after asking the user to
 * confirm. setChecked shows either a limit message or a yes/no dialog. The listeners built in
 * initImpl apply the toggle on a positive answer, show a toast, notify the optional
 * OnChangeListener, and in every case reset the button to the real membership. A MyTeams callback
 * keeps the button in step with changes made elsewhere.
 */
package eu.ralravik.RalraVik_cz.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import eu.ralravik.RalraVik_cz.LsFragmentActivity;
import eu.ralravik.RalraVik_cz.MyTeams;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.app.AlertDialogBuilderCompat;
import eu.ralravik.RalraVik_cz.utils.SharedToast;
import eu.ralravik.javalib.data.participant.MyTeamsParticipant;

public class MyTeamsIconView extends AbstractCallbackToggleButton {

    protected MyTeamsParticipant participant;

    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnClickListener listener;
    private OnChangeListener myTeamsOnChangeListener;

    public MyTeamsIconView(Context context) {
        super(context);
    }

    public MyTeamsIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTeamsIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reads membership after the toggle, so the toast matches the result: a team just added gives
     * the "added" text and onChange(true). participant must be non-null here.
     */
    private void reportChange() {
        boolean isMyTeam = MyTeams.isMyTeam(participant.getId());
        String toastText;
        if (isMyTeam) {
            toastText = Translate.get("TRANS_PORTABLE_TOOLTIP_ADDED_TO_MY_TEAMS");
        } else {
            toastText = Translate.get("TRANS_PORTABLE_TOOLTIP_REMOVED_FROM_MY_TEAMS");
        }
        SharedToast.showText(toastText);
        if (myTeamsOnChangeListener != null) {
            myTeamsOnChangeListener.onChange(isMyTeam);
        }
    }

    @Override
    protected void addCallbacks() {
        if (myTeamsCallbacks != null) {
            MyTeams.addCallbacks(myTeamsCallbacks);
        }
    }

    @Override
    protected void initImpl() {
        // Only BUTTON_POSITIVE toggles. Every answer, and a cancel, resets the button through
        // super.setChecked, because this class's setChecked would open the dialog again.
        listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == AlertDialog.BUTTON_POSITIVE) {
                    MyTeams.toggleMyTeam(participant);
                    reportChange();
                }
                MyTeamsIconView.super.setChecked(MyTeams.isMyTeam(participant.getId()));
            }
        };

        cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                MyTeamsIconView.super.setChecked(MyTeams.isMyTeam(participant.getId()));
            }
        };
    }

    @Override
    protected void removeCallbacks() {
        if (myTeamsCallbacks != null) {
            MyTeams.removeCallbacks(myTeamsCallbacks);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (participant == null) {
            super.setChecked(checked);
            return;
        }

        // The button is forced to checked while the question is open; a listener later sets the
        // real state.
        super.setChecked(true);

        AlertDialog.Builder adc = AlertDialogBuilderCompat.create(getContext());
        String negativeButtonLabel = Translate.get("TRANS_PORTABLE_BUTTON_NO");
        String positiveButtonLabel;
        String text;

        if (MyTeams.isMyTeam(participant.getId())) {
            text = Translate.get("TRANS_PORTABLE_MYTEAMS_REALLY_REMOVE_FROM");
            positiveButtonLabel = Translate.get("TRANS_PORTABLE_BUTTON_REMOVE");
        } else {
            // The limit only blocks adding, never removing. The state is restored at once because
            // no answer listener will run for this dialog.
            if (MyTeams.isLimitReached()) {
                super.setChecked(MyTeams.isMyTeam(participant.getId()));
                adc.setMessage(Translate.get("TRANS_MY_TEAMS_LIMIT_REACHED"))
                    .setPositiveButton(Translate.get("TRANS_OK"), null)
                    .show();
                return;
            }
            text = Translate.get("TRANS_PORTABLE_MYTEAMS_REALLY_ADD_TO");
            positiveButtonLabel = Translate.get("TRANS_PORTABLE_BUTTON_ADD");
        }

        // The same listener serves both buttons and tells them apart by which.
        LsFragmentActivity.showAnswerDialog(getContext(), text, positiveButtonLabel, negativeButtonLabel, listener, listener, cancelListener);
    }

    protected MyTeams.Callbacks myTeamsCallbacks = new MyTeams.Callbacks() {
        @Override
        public void onChange() {
            if (participant != null) {
                // Uses handleCheckedState so that outside changes never open the confirmation
                // dialog.
                handleCheckedState(MyTeams.isMyTeam(participant.getId()));
            }
        }
    };

    /**
     * Only assigns the background field; nothing here redraws the view.
     */
    public void setInActionBar() {
        //makes the background same as from MyGamesIconView in ActionBar
        background = getContext().getResources().getDrawable(R.drawable.event_my_games_icon_detail_selector);
    }

    public void setParticipant(MyTeamsParticipant participant) {
        this.participant = participant;
        if (participant != null) {
            // super.setChecked shows the stored state without the confirmation dialog.
            super.setChecked(MyTeams.isMyTeam(participant.getId()));
        }
        setBackground();
    }

    public void setMyTeamslOnChangeListener(OnChangeListener myTeamsOnChangeListener) {
        this.myTeamsOnChangeListener = myTeamsOnChangeListener;
    }

    public interface OnChangeListener {
        void onChange(boolean isMyTeam);
    }
}
