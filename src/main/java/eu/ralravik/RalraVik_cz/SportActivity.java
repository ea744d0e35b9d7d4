/*
 * Holds the sport and day that the screens built on it show. onCreate restores them from saved
 * state or, on a first start, from the launching intent's extras, then announces them to the
 * loaders. An app refresh runs in stages. runAppRefresh listens for the download service's cleaned
 * broadcast, then clears the loaders and the service. The receiver shows a loading dialog, and the
 * restart of the event list activity waits until onResumeFragments has run so that the restart
 * intent exists. The My Leagues action bar button asks for confirmation before it toggles a
 * league.
 */
package eu.ralravik.RalraVik_cz;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import eu.ralravik.RalraVik_cz.loader.AbstractLoader;
import eu.ralravik.RalraVik_cz.net.DownloadService;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.utils.SharedToast;
import eu.ralravik.RalraVik_cz.utils.fabric.CustomKeys;
import eu.ralravik.RalraVik_cz.utils.settings.Settings;
import eu.ralravik.RalraVik_cz.view.dialog.DialogManager;
import eu.ralravik.javalib.mvp.actionbar.view.ButtonsManager;
import eu.ralravik.javalib.mvp.actionbar.view.icon.MyLeagueIconView;

/**
 * Parent activity for Day/Sport switching
 */
public abstract class SportActivity extends LsFragmentActivity {

    public static final String ARG_SPORT_ID = "ARG_SPORT_ID";

    /**
     * Key for the day in both saved state and intent extras; onSaveInstanceState, onCreate and
     * appRefresh2 all use it.
     */
    public static final String ARG_DAY = "ARG_EVENT_PARTICIPANT_ID";

    /**
     * Used as default, if value does not
     * make any sense (should not)
     */
    public static final int	INVALID_DAY = Integer.MIN_VALUE;

    /**
     * A new instance starts with no day and no sport, so onCreate takes the restoring branch
     * unless a subclass set both before calling it.
     */
    private int day = INVALID_DAY;

    private Sport sport;
    private Intent restartIntent;

    private boolean onResumeFragmentsCalled;

    public int getDay() {
        return day;
    }

    public Sport getSport() {
		return sport;
	}


    @Override
   	protected void onCreate(Bundle savedInstanceState) {
   		super.onCreate(savedInstanceState);

        // Saved state and intent extras use the same keys, so one reading path serves both a
        // recreation and a launch.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }

    getActionBarFiller().getButtonsManager().setMyLeaguesButtonListener( new ButtonsManager.MyLeaguesButtonOnClickListener() {
        @Override
        public void onClick(MyLeagueIconView myLeague) {
            toggleMyLeague(myLeague.getSportId(), myLeague.getTemplateId(), SportActivity.this);
            myLeague.toggle();
        }
    });

        if(day == INVALID_DAY || this.sport == null) {
            int defaultSportId = Settings.getInt(Settings.Keys.DEFAULT_SPORT);
            // A missing key, or the -1 written for a null sport, falls back to the stored default
            // sport; for example a bundle holding ARG_SPORT_ID = -1 selects the DEFAULT_SPORT
            // setting.
            int sportId = savedInstanceState != null && savedInstanceState.containsKey(ARG_SPORT_ID) && savedInstanceState.getInt(ARG_SPORT_ID) != -1 ? savedInstanceState.getInt(ARG_SPORT_ID) : defaultSportId;
            // Day 0 is used when neither saved state nor extras carry a day.
            int day = 0;
            if(savedInstanceState != null && savedInstanceState.containsKey(ARG_DAY)) {
                day = savedInstanceState.getInt(ARG_DAY);
            }
            setSport(sportId);
            setDay(day);
            // Both values are set before the loaders are notified, so they receive the pair
            // together.
            AbstractLoader.notifyDayOrSportChange(getDay(), getSport());
        }
        else {
            AbstractLoader.notifyDayOrSportChange(getDay(), getSport());
        }
   	}

    @Override
	protected void onResumeFragments() {
		super.onResumeFragments();
        onResumeFragmentsCalled = true;
        // The restart intent is rebuilt on every resume. A refresh whose broadcast arrived while
        // the activity was not resumed is finished here.
        restartIntent = getNavigator().getEventListActivityIntent(this);
        if(appRefresh1Runned) appRefresh2();
	}

    @Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt(ARG_DAY, day);
		// -1 marks "no sport", so that onCreate picks the default sport when restoring.
		outState.putInt(ARG_SPORT_ID, sport == null ? -1 : sport.getId());
		super.onSaveInstanceState(outState);
	}

    @Override
	protected void onStop() {
    	super.onStop();
        // Cleared so that a refresh arriving while stopped only shows the dialog and leaves the
        // restart to the next onResumeFragments.
        onResumeFragmentsCalled = false;
	}

    private boolean appRefresh1Runned;

    /**
     * The receiver is registered before cleaning so the service's cleaned broadcast cannot be
     * missed; the refresh continues in that receiver.
     */
    protected void runAppRefresh() {
        Kocka.log("App refresh - Clean download service");
        LocalBroadcastManager.getInstance(App.getContext()).registerReceiver(
            responseDownloadServiceCleanedHandler,
            DownloadService.serviceCleanedReceiverFilter
        );

        AbstractLoader.clearAll();
        DownloadService.clean();
    }

    private final BroadcastReceiver responseDownloadServiceCleanedHandler	= new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters itself so that each runAppRefresh call leads to exactly one appRefresh.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            appRefresh();
        }
    };

    private void appRefresh() {
        appRefresh1Runned = true;

        Kocka.log("App refresh - Start new activity");
        showDialog(new DialogManager.DialogLock(this.getClass(), DialogManager.Types.LOADING));

        if(onResumeFragmentsCalled) {
            appRefresh2();
        }
    }

    /**
     * Relies on restartIntent, which onResumeFragments sets and the onResumeFragmentsCalled check
     * guarantees. The sport is kept if known, the day is reset to 0, and the activity is started
     * with CLEAR_TOP and no transition animation.
     */
    private void appRefresh2() {
        restartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if(sport != null) {
            restartIntent.putExtra(SportActivity.ARG_SPORT_ID, sport.getId());
        }
        restartIntent.putExtra(SportActivity.ARG_DAY, 0);
        startActivity(restartIntent);
        overridePendingTransition(0, 0);

       CustomKeys.logMidnightRefresh();
    }

    /**
	 * @param day should be day, set it can also be used for set ParticipantId but let's not get tricky
	 * and use it for day until needed in other way
	 */
	public final void setDay(int day) {
		this.day = day;
	}

	public final void setSport(int sportId) {
		this.sport = Sports.getById(sportId);
	}

    protected void setupActionBarDate() {
        getActionBarFiller().setSubTitle(Common.getActionBarCalendar(day));
    }

    /** toggle myLeague after user confirmation */
    public void toggleMyLeague(final int sportId, final String leagueKey, Activity act) {

        String questionText;
        String confirmText;

        final String negativeText = Translate.get("TRANS_PORTABLE_BUTTON_NO");

        if (MyLeagues.isTopLeague(sportId, leagueKey)) {
            questionText = Translate.get("TRANS_PORTABLE_FAVOURITE_COMPETITIONS_REALLY_REMOVE_FROM");
            confirmText = Translate.get("TRANS_PORTABLE_BUTTON_REMOVE");
        }
        else {
            questionText = Translate.get("TRANS_PORTABLE_FAVOURITE_COMPETITIONS_REALLY_ADD_TO");
            confirmText = Translate.get("TRANS_PORTABLE_BUTTON_ADD");
        }

        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // user clicked the confirm button
                    MyLeagues.toggleTopLeague(sportId, leagueKey);
                    SharedToast.showText(MyLeagues.isTopLeague(sportId, leagueKey) ?
                            Translate.get("TRANS_PORTABLE_TOOLTIP_ADDED_TO_FAVOURITE_COMPETITIONS") :
                            Translate.get("TRANS_PORTABLE_TOOLTIP_REMOVED_FROM_FAVOURITE_COMPETITIONS"));
                    break;
                default:
                    break;
                }
            }
        };

        showAnswerDialog(act, questionText, confirmText, negativeText, onClickListener, onClickListener);
    }

}
