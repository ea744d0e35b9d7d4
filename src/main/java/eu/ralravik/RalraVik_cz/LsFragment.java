/*
 * Base support-library fragment that manages visibility, transition animations, the action bar,
 * loading and network-error dialogs, and a bottom margin for its view. It forwards lifecycle,
 * hidden-state and animation events to two abstract proxies (loader manager and list view) and
 * recursively to child fragments of the same type. The hidden flag, one-shot enter/exit animation
 * ids and the margin survive recreation through the saved-instance bundle. Dialog display is gated
 * on the fragment and all its ancestors being added, not hidden and not animating out. Subclasses
 * supply the proxies and fill or clear the action bar.
 */
package eu.ralravik.RalraVik_cz;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import eu.ralravik.RalraVik_cz.loader.LoaderManagerProxy;
import eu.ralravik.RalraVik_cz.utils.fabric.CustomKeys;
import eu.ralravik.RalraVik_cz.view.dialog.DialogManager;
import eu.ralravik.RalraVik_cz.view.dialog.DialogManager.DialogLock;
import eu.ralravik.RalraVik_cz.view.dialog.DialogManager.Types;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;
import eu.ralravik.javalib.mvp.fragment.view.FragmentListViewProxy;

import java.lang.reflect.Field;
import java.util.List;

public abstract class LsFragment extends Fragment {

	/**
	 * Holds the hidden flag, not a visible flag, in the saved state.
	 */
	private static final String ARG_FRAGMENT_VISIBLE = "ARG_FRAGMENT_VISIBLE";
	private static final String ARG_FRAGMENT_VIEW_MARGIN_BOTTOM = "ARG_FRAGMENT_VIEW_MARGIN_BOTTOM";
	private final String ARG_FRAGMENT_ANIMATION = "ARG_FRAGMENT_ANIMATION";
	/**
	 * Reflective handle to the support Fragment's private child manager field; stays null if the
	 * lookup fails, and onDetach then skips clearing it.
	 */
	private static final Field sChildFragmentManagerField;
	private static final int INVALID_VIEW_MARGIN_BOTTOM = -1;

	/**
	 * Both locks are keyed by the concrete subclass and dialog type, so each subclass shows and
	 * hides its own instance of each dialog.
	 */
	private DialogLock networkErrorLock = new DialogLock(getClass(), Types.NETWORK_ERROR);
	private DialogLock loadingDialogLock = new DialogLock(getClass(), Types.LOADING);
	/**
	 * Slot 0 is the enter animation resource and slot 1 the exit one; 0 means none.
	 */
	private int[] fragmentAnimation;
	private boolean isHidden;
	private boolean invalidated;
	private boolean isAnimatingOut;
	/**
	 * Registered with the activity's dialog manager in onResume and removed in onPause, so
	 * onDialogHidden only fires for a resumed fragment.
	 */
	private DialogManager.Callbacks dialogManagerVisibilityCheckerCallback = new DialogManager.Callbacks() {
		@Override
		public void onHideDialog(Types dialogType) {
			super.onHideDialog(dialogType);
			onDialogHidden(dialogType);
		}
	};
	private ActionBarFiller actionBarFiller;
	private int fragmentViewMarginBottom = INVALID_VIEW_MARGIN_BOTTOM;
	private final Handler handler = new Handler();
	/**
	 * Re-checks canSetActionBar when it runs, because the fragment may be removed or hidden
	 * between posting and running.
	 */
	private Runnable setActionBarRun = new Runnable() {
		@Override
		public void run() {
			if (canSetActionBar()) {
				onSetActionBar();
			}
		}
	};

	static {
		Field f = null;
		try {
			f = Fragment.class.getDeclaredField("mChildFragmentManager");
			f.setAccessible(true);
		} catch (NoSuchFieldException e) {
			Kocka.log("Error getting mChildFragmentManager field", e);
		} finally {
			sChildFragmentManagerField = f;
		}
	}

    protected abstract void cleanActionBar();

	private boolean canSetActionBar() {
		return this.isAdded() && !isHidden();
	}
	private boolean canShowDialog() {
		boolean isAdded = isParentOrThisAdded();
		return !isHidden && isAdded && ! isAnimatingOut;
	}

	private void handleLoaderManagerAfterOnCreate() {
		LoaderManagerProxy loaderManagerProxy = getLoaderManagerProxy();
		if (isHidden && loaderManagerProxy != null) {
			loaderManagerProxy.onHiddenChanged(true);
		}
	}

	private void handleVisibilityOnCreate() {
		Fragment parentFragment = null;
		if (getParentFragment() != null && getParentFragment() instanceof LsFragment) {
			parentFragment = getParentFragment();
		}
		if (isHidden || (parentFragment != null && ((LsFragment) parentFragment).isHidden)) {
			getFragmentManager().beginTransaction()
					.hide(this)
					.commit();
		}
	}

	private void hideDialogs() {
		hideLoading();
		getBaseActivity().hideDialog(networkErrorLock);
	}

	private boolean isParentOrThisAdded() {
		return isParentOrThisAdded(this);
	}
	/**
	 * Returns true only when the fragment and every ancestor up to the root are added, for example
	 * false if a grandparent is detached even though this fragment still reports added.
	 */
	private boolean isParentOrThisAdded(Fragment fragment) {
		boolean result = true;
		if (fragment.isAdded() == false) {
			result = false;
		} else {
			Fragment parent = fragment.getParentFragment();
			if (parent == null) {
				result = fragment.isAdded();
			}
			else {
				result = isParentOrThisAdded(parent);
			}
		}
		return result;
	}
	private boolean isParentOrThisRemoving() {
		return isParentOrThisRemoving(this);
	}
	/**
	 * Returns true when the fragment or any ancestor is being removed, so children of a removed
	 * parent also clean up.
	 */
	private boolean isParentOrThisRemoving(Fragment fragment) {
		boolean result = false;
		if (fragment.isRemoving()) {
			result = true;
		} else {
			Fragment parent = fragment.getParentFragment();
			if (parent == null) {
				result = fragment.isRemoving();
			}
			else {
				result = isParentOrThisRemoving(parent);
			}
		}
		return result;
	}

	/**
	 * Logs the class name and the arguments bundle's text, tagged RESUME when resumed and CREATE
	 * otherwise.
	 */
	private void logCrashlyticsTags() {
		String tag = "";
		Bundle args = getArguments();
		if (args != null) tag = args.toString();

		CustomKeys.logFragment(getClass().getName()+": "+tag, isResumed() ? CustomKeys.Status.RESUME : CustomKeys.Status.CREATE);
	}

	/**
	 * Order is proxies, then child fragments recursively, then this fragment's own hook, so
	 * subclasses see their children already notified.
	 */
	private void notifyAnimationEnd(final Animation animation) {
		LoaderManagerProxy loaderManagerProxy = getLoaderManagerProxy();
		if (loaderManagerProxy != null) {
			loaderManagerProxy.onAnimationEnd();
		}
		FragmentListViewProxy fragmentListViewProxy = getFragmentListViewProxy();
		if (fragmentListViewProxy != null) {
			fragmentListViewProxy.onAnimationEnd();
		}
		runChildTask(new ChildTask() {
			@Override
			public void run(LsFragment fragment) {
				fragment.notifyAnimationEnd(animation);
			}
		});
		onAnimationEnd();
	}

	private void notifyAnimationStart() {
		LoaderManagerProxy loaderManagerProxy = getLoaderManagerProxy();
		if (loaderManagerProxy != null) {
			loaderManagerProxy.onAnimationStart();
		}
		FragmentListViewProxy fragmentListViewProxy = getFragmentListViewProxy();
		if (fragmentListViewProxy != null) {
			fragmentListViewProxy.onAnimationStart();
		}
		runChildTask(new ChildTask() {
			@Override
			public void run(LsFragment fragment) {
				fragment.notifyAnimationStart();
			}
		});
		onAnimationStart();
	}

	private void notifyNoAnimation() {
		LoaderManagerProxy loaderManagerProxy = getLoaderManagerProxy();
		if (loaderManagerProxy != null) {
			loaderManagerProxy.onNoAnimation();
		}
		FragmentListViewProxy fragmentListViewProxy = getFragmentListViewProxy();
		if (fragmentListViewProxy != null) {
			fragmentListViewProxy.onNoAnimation();
		}
		runChildTask(new ChildTask() {
			@Override
			public void run(LsFragment fragment) {
				fragment.notifyNoAnimation();
			}
		});
		onNoAnimation();
	}

	/**
	 * Visits only direct children that are LsFragments; the notify methods recurse through this to
	 * reach deeper levels.
	 */
	private void runChildTask(ChildTask childTask) {
		List<Fragment> childList = getChildFragmentManager().getFragments();
		if (childList != null) {
			for (Fragment fragment : childList) {
				if (fragment instanceof LsFragment) {
					childTask.run((LsFragment) fragment);
				}
			}
		}
	}

	public static void setFragmentViewMarginBottom(Bundle bundle, int margin) {
		bundle.putInt(ARG_FRAGMENT_VIEW_MARGIN_BOTTOM, margin);
	}

	/**
	 * With onlyIfPresent false the margin is always written; with true it is written only when the
	 * bundle already holds the key.
	 */
	public static void setFragmentViewMarginBottom(Bundle bundle, int margin, boolean onlyIfPresent) {
		if ( ! onlyIfPresent || bundle.containsKey(ARG_FRAGMENT_VIEW_MARGIN_BOTTOM)) {
			setFragmentViewMarginBottom(bundle, margin);
		}
	}

	/**
	 * In two-pane layouts the margin is forced to 0 whatever value is stored.
	 */
	private void setViewMarginBottomPortraitOnly(View view, int marginBottom) {
		setViewMarginBottom(view, getBaseActivity().isTwoPane() ? 0 : marginBottom);
	}

	/**
	 * Screen name is "/<activity class>/<fragment class>", and for EventListFragment "/<activity
	 * class>/EventListFragment/<tag>", so tagged instances are tracked separately.
	 */
	private void trackFragmentView() {
		String testPath = "/" + getActivity().getClass().getSimpleName() + "/" + getClass().getSimpleName();
		if (this instanceof EventListFragment) {
			testPath += '/' + getTag();
		}
		Tracker tracker = App.getInstance().getTracker();
		tracker.setScreenName(testPath);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	/**
	 * Always returns false here; subclasses may override it to match parameter bundles.
	 */
	public boolean compareTo(Bundle llaParams) {
		return false;
	}

	protected void disableActivitySportMenu() {
		FragmentActivity activity = getActivity();
		if (activity instanceof EventListActivity) {
			((EventListActivity) activity).disableSportMenu();
		}
	}

	protected void enableActivitySportMenu() {
		FragmentActivity activity = getActivity();
		if (activity instanceof EventListActivity) {
			((EventListActivity) activity).enableSportMenu();
		}
	}

	/**
	 * Created lazily and only when the host is an LsFragmentActivity; otherwise it stays null and
	 * creation is retried on the next call. onDetach clears it so a new host builds its own.
	 */
	protected ActionBarFiller getActionBarFiller() {
		if (actionBarFiller == null) {
			FragmentActivity activity = getActivity();
			if (activity instanceof LsFragmentActivity) {
				actionBarFiller = ((LsFragmentActivity) activity).makeActionBarFiller(this);
			}
		}
		return actionBarFiller;
	}

	protected abstract FragmentListViewProxy getFragmentListViewProxy();

	/**
	 * Casts unchecked, so a host that is not a SportActivity throws ClassCastException.
	 */
	public SportActivity getBaseActivity() {
		return (SportActivity) getActivity();
	}

	public int getFragmentViewMarginBottom() {
		return fragmentViewMarginBottom;
	}

	protected abstract LoaderManagerProxy getLoaderManagerProxy();

	/**
	 * Calls onDialogHidden directly as well, so the hook runs even while paused, when the dialog
	 * manager callback is not registered.
	 */
	protected final void hideLoading() {
		getBaseActivity().hideDialog(loadingDialogLock);
		onDialogHidden(Types.LOADING);
	}

	/**
	 * Set externally and cleared by update(), letting callers mark the fragment as needing new
	 * parameters.
	 */
	public void invalidate() {
		this.invalidated = true;
	}

	public boolean isInvalidated() {
		return invalidated;
	}

	protected final boolean isVisibleToUser() {
		return isAdded() && ! isHidden;
	}

	protected void onAnimationEnd() {
	}

	protected void onAnimationStart() {
	}

	@Override
    public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Animations set through setAnimation before creation are kept; otherwise restore them
		// from saved state or start with no animations.
		if (fragmentAnimation == null) {
			if (savedInstanceState != null && savedInstanceState.containsKey(ARG_FRAGMENT_ANIMATION)) {
				fragmentAnimation = savedInstanceState.getIntArray(ARG_FRAGMENT_ANIMATION);
			} else {
				fragmentAnimation = new int[2];
			}
		}
		Bundle arguments = getArguments();
		// A saved state wins over arguments, so a margin changed by update() survives recreation.
		if (savedInstanceState != null) {
			fragmentViewMarginBottom = savedInstanceState.getInt(ARG_FRAGMENT_VIEW_MARGIN_BOTTOM);
			isHidden = savedInstanceState.getBoolean(ARG_FRAGMENT_VISIBLE);
		} else if (arguments != null && arguments.containsKey(ARG_FRAGMENT_VIEW_MARGIN_BOTTOM)) {
			fragmentViewMarginBottom = arguments.getInt(ARG_FRAGMENT_VIEW_MARGIN_BOTTOM);
		}
		handleVisibilityOnCreate();
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter,
	                                   int nextAnim) {
		final Animation anim;
		// Each animation is consumed once: after setAnimation(enterRes, exitRes) the first enter
		// loads enterRes and zeroes slot 0, so a later enter falls through to the default
		// animation.
		if (enter && fragmentAnimation[0] != 0) {
			anim = AnimationUtils.loadAnimation(getActivity(), fragmentAnimation[0]);
			fragmentAnimation[0] = 0;
		} else if (! enter && fragmentAnimation[1] != 0) {
			anim = AnimationUtils.loadAnimation(getActivity(), fragmentAnimation[1]);
			fragmentAnimation[1] = 0;
		} else {
			anim = null;
		}
		// Set for any exit, with or without an animation, so canShowDialog blocks new dialogs
		// while leaving.
		if (! enter) {
			isAnimatingOut = true;
		} else {
			isAnimatingOut = false;
		}
		if (anim != null) {
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(final Animation animation) {
					// Posting defers the work until the animation callback has returned; the
					// isAdded check skips notifying a fragment detached meanwhile.
					handler.post(new Runnable() {
						@Override
						public void run() {
							isAnimatingOut = false;
							if (isAdded()) {
								notifyAnimationEnd(animation);
							}
						}
					});
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
			notifyAnimationStart();
		} else {
			// Listeners hear about a transition either way: the start now and the end later, or no
			// animation immediately.
			notifyNoAnimation();
			return super.onCreateAnimation(transit, enter, nextAnim);
		}
		return anim;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Runs here rather than in onCreate because the proxy is only asked for after creation; a
		// fragment restored as hidden tells the loader proxy at once.
		handleLoaderManagerAfterOnCreate();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		hideDialogs();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		hideDialogs();
	}

	@Override
    public void onDetach() {
    	super.onDetach();
		// Clearing the private field makes the support library create a new child manager if the
		// fragment is attached again, instead of reusing one tied to the old host.
		if (sChildFragmentManagerField != null) {
			try {
				sChildFragmentManagerField.set(this, null);
			} catch (Exception e) {
				Kocka.log("Error setting mChildFragmentManager field", e);
			}
		}
		this.actionBarFiller = null;
		hideDialogs();
    }

	/**
	 * Hook for subclasses; runs from hideLoading and from the dialog manager callback while
	 * resumed.
	 */
	protected void onDialogHidden(Types type) {}

	@Override
	public void onHiddenChanged(final boolean hidden) {
		super.onHiddenChanged(hidden);
		// The field is updated first so canSetActionBar, canShowDialog and children see the new
		// state.
		this.isHidden = hidden;
		LoaderManagerProxy loaderManagerProxy = getLoaderManagerProxy();
		if (loaderManagerProxy != null) {
			loaderManagerProxy.onHiddenChanged(hidden);
		}
		if (! hidden) {
			isAnimatingOut = false;
			setActionBar();
		} else {
			hideDialogs();
			cleanActionBar();
		}
		// A fragment shown logically but whose view is not visible is also shown through a
		// transaction; children are then updated with the same flag.
		if (! isHidden && ! isVisible()) {
			getFragmentManager().beginTransaction()
					.show(this)
					.commit();
		}
		runChildTask(new ChildTask() {
			@Override
			public void run(LsFragment fragment) {
				fragment.onHiddenChanged(hidden);
			}
		});
	}

	protected void onNoAnimation() {
	}

	@Override
	public void onPause() {
	    super.onPause();

		// Undoes the registration made in onResume.
		final DialogManager dialogManager = getBaseActivity().getDialogManager();
		dialogManager.removeCallbacks(dialogManagerVisibilityCheckerCallback);

		LoaderManagerProxy loaderManagerProxy = getLoaderManagerProxy();
		if (loaderManagerProxy != null) {
			loaderManagerProxy.onFragmentPause();
		}

		// Only a real removal of this fragment or an ancestor clears the action bar and dialogs;
		// an ordinary pause leaves them.
		boolean isRemoving = isParentOrThisRemoving();
		CustomKeys.logFragment(getClass().getName(), isRemoving ? CustomKeys.Status.STOP : CustomKeys.Status.PAUSE);
		if (isRemoving) {
			cleanActionBar();
			hideDialogs();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Container fragments are not tracked as screens themselves.
		if (! (this instanceof ListWrapperFragment) && ! (this instanceof StackFragment)){
			trackFragmentView();
		}
		final DialogManager dialogManager = getBaseActivity().getDialogManager();
		dialogManager.addCallbacks(dialogManagerVisibilityCheckerCallback);
		setActionBar();

		logCrashlyticsTags();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putIntArray(ARG_FRAGMENT_ANIMATION, fragmentAnimation);
		outState.putBoolean(ARG_FRAGMENT_VISIBLE, isHidden);
		outState.putInt(ARG_FRAGMENT_VIEW_MARGIN_BOTTOM, fragmentViewMarginBottom);
		super.onSaveInstanceState(outState);
	}

    protected abstract void onSetActionBar();

	@Override
	public void onStart() {
		// The loader proxy is notified before super.onStart.
		LoaderManagerProxy loaderManagerProxy = getLoaderManagerProxy();
		if (loaderManagerProxy != null) {
			loaderManagerProxy.onFragmentStart();
		}
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		hideDialogs();
		SportActivity activity = getBaseActivity();
		// The loader proxy stops only on configuration change or removal, not when the activity
		// merely goes to the background.
		if ((activity != null && activity.isChangingConfigurations()) || isParentOrThisRemoving()) {
			LoaderManagerProxy loaderManagerProxy = getLoaderManagerProxy();
			if (loaderManagerProxy != null) {
				loaderManagerProxy.onFragmentStop();
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// -1 means no margin was given, so the layout's own margin is kept.
		if (fragmentViewMarginBottom != INVALID_VIEW_MARGIN_BOTTOM) {
			setViewMarginBottomPortraitOnly(view, fragmentViewMarginBottom);
		}

	}

	/**
	 * Posting defers onSetActionBar until after the current lifecycle callback finishes.
	 */
	protected final void setActionBar() {
		if (canSetActionBar()) {
			handler.post(setActionBarRun);
		}
	}

	/**
	 * Creates the array if onCreate has not run yet; onCreate then keeps these values.
	 */
	public void setAnimation(int enter, int exit) {
		if (fragmentAnimation == null) {
			fragmentAnimation = new int[2];
		}
		fragmentAnimation[0] = enter;
		fragmentAnimation[1] = exit;
	}

	/**
	 * Only FrameLayout parents are supported; other layout params are left unchanged and an error
	 * is logged.
	 */
	protected void setViewMarginBottom(View view, int bottomMarginPx) {
		if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
			layoutParams.bottomMargin = bottomMarginPx;
			view.setLayoutParams(layoutParams);
		} else {
			Kocka.log("Cannot use fragmentViewMarginBottom(" + bottomMarginPx + "). View parent has to be FrameLayout!", Kocka.Type.ERROR);
		}
	}

    protected final void showLoading() {
        if (canShowDialog()) {
			getBaseActivity().showDialog(loadingDialogLock);
		}
	}

	/**
	 * Shows the loading dialog lock and then the network error lock, both under the same gating as
	 * showLoading.
	 */
	protected final void showNetworkError() {
        if (canShowDialog()) {
			getBaseActivity().showDialog(loadingDialogLock);
			getBaseActivity().showDialog(networkErrorLock);
		}
	}

	/**
	 * Takes a new margin only when the bundle has the key, reapplies it to an existing view, and
	 * always clears the invalidated flag.
	 */
	public void update(Bundle llaParams) {
		if (llaParams.containsKey(ARG_FRAGMENT_VIEW_MARGIN_BOTTOM)) {
			fragmentViewMarginBottom = llaParams.getInt(ARG_FRAGMENT_VIEW_MARGIN_BOTTOM);
		}
		if (fragmentViewMarginBottom != INVALID_VIEW_MARGIN_BOTTOM && getView() != null) {
			setViewMarginBottomPortraitOnly(getView(), fragmentViewMarginBottom);
		}
		invalidated = false;
	}

	/**
	 * Action applied to each LsFragment child by runChildTask.
	 */
	private interface ChildTask {
		void run(LsFragment fragment);
	}
}
