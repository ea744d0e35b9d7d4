/*
 * Hosts one stacked fragment on a single-pane screen and keeps the fragments below it as a list of
 * argument bundles in its intent extras. Going back starts a fresh instance of this activity for
 * the previous bundle. When an intent for a different fragment reaches a running instance,
 * onNewIntent restarts the activity with the grown stack. In landscape the stack plus the current
 * fragment is handed to the event list activity instead. performAnimationOnFinish is set by
 * onBackPressed and read in onPause to pick the closing transition.
 */
package eu.ralravik.RalraVik_cz;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import eu.ralravik.javalib.mvp.utils.ViewListener;

import java.util.ArrayList;

public class RightPaneActivity extends SportActivity {

    /**
     * Extra holding the argument bundles of the fragments below the shown one; its last entry is
     * what going back shows.
     */
    private static final String ARG_RIGHT_PANE_STACK = "ARG_RIGHT_PANE_STACK";
    private static final String ARG_LAUNCHED_FROM_APP = "ARG_LAUNCHED_FROM_APP";

    // control flag that this activity instance was created only for save new stack of fragments
    public static final String FLAG_STACK_SYNTHETIC = "FLAG_STACK_SYNTHETIC";
    public static final String FRAGMENT_ARGUMENTS_BUNDLE = "FRAGMENT_ARGUMENTS_BUNDLE";

    /**
     * Fragment added in onCreate, used by onNewIntent for comparison; it stays null when onCreate
     * switched to landscape.
     */
    private LsFragment fragment;
    private boolean performAnimationOnFinish;

    /**
     * Saves the current fragment's state into its arguments bundle, then returns this intent's
     * stack with the arguments from extras appended. Both callers pass this activity's own intent
     * extras, so the appended entry is the bundle of the fragment now shown.
     */
    private ArrayList<Bundle> addAndGetStack(Bundle extras) {
        ArrayList<Bundle> stack = getStack();
        Bundle arguments = extras.getBundle(FRAGMENT_ARGUMENTS_BUNDLE);

        final Bundle currentArguments = getIntent().getBundleExtra(FRAGMENT_ARGUMENTS_BUNDLE);
        StackFragment.updateFragmentSaveState(currentArguments, getSupportFragmentManager());

        stack.add(arguments);
        return stack;
    }

    /**
     * Variant that always asks for the opening animation.
     */
    public static void fillIntent(final Intent intent, final Class<? extends LsFragment> fragmentClass, final String stringTag,
                                  final Bundle bundle, final int currentDay, final int currentSport) {

        fillIntent(intent, fragmentClass, stringTag, bundle, currentDay, currentSport, true);

    }

    public static void fillIntent(final Intent intent, final Class<? extends LsFragment> fragmentClass, final String stringTag,
                                  final Bundle bundle, final int currentDay, final int currentSport, final boolean performAnimation) {

        final Bundle arguments = StackFragment.makeArguments(
                fragmentClass,
                stringTag,
                bundle
                );

        // REORDER_TO_FRONT brings a running instance forward instead of creating another, so that
        // instance gets these extras through onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(FRAGMENT_ARGUMENTS_BUNDLE, (arguments));
        intent.putExtra("ARG_EVENT_PARTICIPANT_ID", currentDay);
        intent.putExtra("ARG_SPORT_ID", currentSport);
        intent.putExtra(ARG_LAUNCHED_FROM_APP, performAnimation);

    }

    /**
     * Use when creating new instance fragment for stack
     */
    public static void fillIntent(final Intent intent, final ArrayList<Bundle> arguments, final int currentDay, final int currentSport) {
        // Pops the last bundle off the given list, so the caller's list loses it. That bundle is
        // sent as the fragment to show and the rest as the stack. Example: [A, B, C] shows C with
        // stack [A, B]. An empty list makes the index -1 and get throws, so callers pass a
        // non-empty list.
        final int indexOfNewFragmentStack = arguments.size() -1;
        final Bundle newFragmentArguments = arguments.get(indexOfNewFragmentStack);
        arguments.remove(indexOfNewFragmentStack);
        intent.putExtra(ARG_RIGHT_PANE_STACK, arguments);
        intent.putExtra(FRAGMENT_ARGUMENTS_BUNDLE, newFragmentArguments);
        intent.putExtra("ARG_EVENT_PARTICIPANT_ID", currentDay);
        intent.putExtra("ARG_SPORT_ID", currentSport);
    }

    @Override
    public boolean actionBarAccessPermitted(Object param) {
        // Always return true
        return true;
    }

    /**
     * An intent without the extra yields a new empty list, so callers can always append to it or
     * test it for emptiness.
     */
    private ArrayList<Bundle> getStack() {
        final Intent intent = getIntent();
        return intent.hasExtra(ARG_RIGHT_PANE_STACK) ?
                intent.<Bundle>getParcelableArrayListExtra(ARG_RIGHT_PANE_STACK)
                : new ArrayList<Bundle>();
    }

    @Override
    public void onBackPressed() {
        // Overriden to support middle animation beetwen activities
        performAnimationOnFinish = true;

        // With stack [A, B], a new instance shows B with stack [A], and FLAG_STACK_SYNTHETIC keeps
        // it from playing the opening animation. With an empty stack and this activity as task
        // root, the event list opens so back stays in the app. In every case this instance
        // finishes.
        final ArrayList<Bundle> stack = getStack();
        if (!stack.isEmpty()) {
            final Intent i = new Intent(this, RightPaneActivity.class);
            i.putExtra(FLAG_STACK_SYNTHETIC, true);
            // -1 is sent when no sport is set.
            int sport = getSport() != null ? getSport().getId() : -1 ;
            fillIntent(
                    i,
                    stack,
                    getDay(),
                    sport
                    );
            startActivity(i);
        } else if (isTaskRoot()) {
            Intent intent = getNavigator().getEventListActivityIntent(this);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // switch to tablet view
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switchToLandscape();
        }
    }

    /**
     * Opens the event list activity with this activity's stack plus the current fragment's
     * arguments, then finishes so only the event list remains.
     */
    private void switchToLandscape() {
        Intent intent = getNavigator().getEventListActivityIntent(this);
        // save state of the current fragment before handing the stack over
        final Bundle currentArguments = getIntent().getBundleExtra(FRAGMENT_ARGUMENTS_BUNDLE);
        StackFragment.updateFragmentSaveState(currentArguments, getSupportFragmentManager());
        intent.putParcelableArrayListExtra(ARG_RIGHT_PANE_STACK, addAndGetStack(getIntent().getExtras()));
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_right_pane);

        final Intent i = getIntent();

        //switch to tablet view
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape no fragment is added and the action bar listener is not set; the
            // activity closes right after starting the event list.
            switchToLandscape();
        } else {
            // Overriden to support middle animation beetwen activities
            if (!i.getBooleanExtra(FLAG_STACK_SYNTHETIC, false) && i.getBooleanExtra(ARG_LAUNCHED_FROM_APP, false)){
                overridePendingTransition(R.anim.activity_from_right_open_translate, R.anim.activity_to_left_close_scale);
            }

            // Adds the fragment described by the intent's arguments into content_frame and keeps
            // it for comparison in onNewIntent.
            fragment = StackFragment.addFragment(i.getBundleExtra(FRAGMENT_ARGUMENTS_BUNDLE), getSupportFragmentManager(), R.id.content_frame);

            getActionBarFiller().getButtonsManager().setLeftButtonListener(new ViewListener.OnClickListener() {
                @Override
                public void onClick(int buttonResourceId) {
                    switch (buttonResourceId) {
                        // Only the left button id is handled; it acts like the back key, including
                        // the closing animation.
                        case R.id.abLeftButton:
                            onBackPressed();
                            break;
                    }
                }
            });
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent for the same fragment is ignored. For a different one, a copy of the intent is
        // started with CLEAR_TOP, carrying the current stack plus the current fragment's
        // arguments. The new fragment then sits above the one shown now, and this instance
        // finishes.
        if (!StackFragment.compareFragment(fragment, intent.getBundleExtra(FRAGMENT_ARGUMENTS_BUNDLE))) {
            // Destroy all fragments and create new stack of fragments
            final Intent newIntent = new Intent(intent);
            newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            newIntent.putParcelableArrayListExtra(ARG_RIGHT_PANE_STACK, addAndGetStack(getIntent().getExtras()));
            startActivity(newIntent);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Overriden to support middle animation beetwen activities
        if (performAnimationOnFinish) {
            // performAnimationOnFinish is set only in onBackPressed, so other ways of leaving keep
            // the default transition.
            overridePendingTransition(R.anim.activity_from_left_open_translate, R.anim.activity_to_right_close_translate);

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current fragment's state is written into its arguments bundle first, and that bundle
        // is then stored in outState under the same key.
        final Bundle currentArguments = getIntent().getBundleExtra(FRAGMENT_ARGUMENTS_BUNDLE);
        StackFragment.updateFragmentSaveState(currentArguments, getSupportFragmentManager());
        outState.putBundle(FRAGMENT_ARGUMENTS_BUNDLE, currentArguments);
    }
}
