/*
 * Keeps a stack of child fragments in one container, where each stack entry is a config Bundle
 * holding a fragment class, a tag, an argument bundle, a flag set and, optionally, a saved state.
 * onCreate rebuilds the stack list from saved state or from the arguments. onViewCreated then
 * shows the top entry through switchFragment, or pushes an updateStack that update stored while
 * the fragment was not resumed. update pushes new entries by comparing the new top with the
 * current top fragment, and onBackPressed pops one entry and brings the one below back through
 * replaceFragments. Child fragments are found by their config tag in the child fragment manager,
 * so the tag is what ties a stack entry to its fragment.
 */
package eu.ralravik.RalraVik_cz;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import eu.ralravik.RalraVik_cz.loader.LoaderManagerProxy;
import eu.ralravik.javalib.mvp.fragment.view.FragmentListViewProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;

public class StackFragment extends LsFragment {

    /**
     * Flags are kept as an EnumSet in each config. CLEAR_TOP collapses the stack to the new top
     * after a switch. USE_REPLACE makes the outgoing fragment be removed instead of hidden, unless
     * the incoming config has KEEP_PREV_FRAGMENT and the switch is not a back press.
     */
    public enum FragmentFlags {
        BASE_FRAGMENT,      //must always be on first position
        CLEAR_TOP,
        KEEP_PREV_FRAGMENT,
        USE_REPLACE
    }

    // base fragment config
    private static final String ARG_BASE_FRAGMENT_CLASS = "ARG_BASE_FRAGMENT_CLASS";
    private static final String ARG_BASE_FRAGMENT_ARGS  = "ARG_BASE_FRAGMENT_ARGS";
    private static final String ARG_BASE_FRAGMENT_TAG   = "ARG_BASE_FRAGMENT_TAG";
    private static final String ARG_BASE_FRAGMENT_SAVE_STATE   = "ARG_BASE_FRAGMENT_SAVE_STATE";
    private static final String ARG_FRAGMENT_FLAGS      = "ARG_FRAGMENT_FLAGS";
    /**
     * Holds a whole stack, both in arguments and in the saved instance state.
     */
    private static final String ARG_FRAGMENT_STACK      = "ARG_FRAGMENT_STACK";

    /**
     * Index 0 is the root entry and the last element is the visible top; null until onCreate,
     * unless update assigned it first.
     */
    private ArrayList<Bundle> stack;
    /**
     * Entries passed to update while not resumed; onViewCreated pushes them onto stack and then
     * sets this field back to null.
     */
    private ArrayList<Bundle> updateStack;
    /**
     * Filled by popRightPaneStack while not resumed; onViewCreated removes those child fragments
     * before it shows the stack.
     */
    private ArrayList<Bundle> fragmentsToRemoveBeforeInitStack;     //Remove not on load screen (when stack is restoring)

    /**
     * Changes the flag set that getSerializable returns for this config; the config needs a flag
     * entry, and makeArguments always stores one.
     */
    public static void addFlag(Bundle fragmentConfig, FragmentFlags flag) {
        getFragmentFlags(fragmentConfig).add(flag);
    }

    public static void removeFlag(Bundle fragmentConfig, FragmentFlags flag) {
        getFragmentFlags(fragmentConfig).remove(flag);
    }

    /**
     * Builds a new fragment of the config's class, seeds it with the saved state kept in the
     * config, and replaces whatever the container holds under the config tag; commit is
     * asynchronous, so the returned fragment is not yet attached.
     */
    public static LsFragment addFragment(Bundle fragmentArguments, FragmentManager fm, int containerViewId) {
        validateArgs(fragmentArguments);

        LsFragment fragment = getFragmentInstance(fragmentArguments);
        fragment.setInitialSavedState(getFragmentSaveState(fragmentArguments));

        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(containerViewId, fragment, getFragmentTag(fragmentArguments));
        ft.commit();

        return fragment;
    }

    /**
     * Replaces the root only when the new config is flagged BASE_FRAGMENT and has the same tag as
     * the current root. Example: root tag "a" and new base "a" gives a replaced root and true; new
     * base "b" leaves the stack untouched and gives false, and update then stores a pending
     * updateStack.
     */
    private boolean compareAndSwapBaseFragment(ArrayList<Bundle> stackDest, Bundle newBaseFragmentArgument) {
        boolean isSamaBaseFragmentTag = false;

        if (!stackDest.isEmpty() && isBaseFragment(newBaseFragmentArgument)) {
            if (getFragmentTag(stackDest.get(0)).equals(getFragmentTag(newBaseFragmentArgument))) {
                stackDest.set(0, newBaseFragmentArgument);
                isSamaBaseFragmentTag = true;
            }
        }

        return isSamaBaseFragmentTag;
    }

    /**
     * Matches by tag only; class and arguments are not compared.
     */
    public static boolean compareFragment(LsFragment fragment, Bundle fragmentArguments) {
        return fragment.getTag().equals(getFragmentTag(fragmentArguments));
    }

    public void clearStack() {
        if (stack != null) {
            stack.clear();
        }
    }

    @Override
    protected void cleanActionBar() {
        // Nothing to do
    }

    public static Bundle getFragmentArguments(Bundle fragmentConfig) {
        return fragmentConfig.getBundle(ARG_BASE_FRAGMENT_ARGS);
    }

    public static Class<? extends LsFragment> getFragmentClass(Bundle fragmentConfig) {
        return (Class<? extends LsFragment>) fragmentConfig.getSerializable(ARG_BASE_FRAGMENT_CLASS);
    }

    private static EnumSet<FragmentFlags> getFragmentFlags(Bundle fragmentConfig) {
        return (EnumSet<FragmentFlags>) fragmentConfig.getSerializable(ARG_FRAGMENT_FLAGS);
    }

    /**
     * Instantiates through the no-argument constructor by reflection, and any instantiation or
     * access failure becomes an IllegalStateException; the fragment's arguments are the config's
     * nested argument bundle.
     */
    private static LsFragment getFragmentInstance(Bundle fragmentConfig) {
        LsFragment fragment;

        try {
            fragment = getFragmentClass(fragmentConfig).newInstance();
        } catch (InstantiationException e) {
            throw new IllegalStateException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }

        fragment.setArguments(getFragmentArguments(fragmentConfig));

        return fragment;
    }

    /**
     * Reuses a fragment already held by the child manager under the config tag, so a hidden
     * fragment keeps its live state; otherwise a new instance is seeded with the saved state
     * recorded in the config.
     */
    private LsFragment getFragmentInstanceFromCache(Bundle fragmentConfig) {
        String tag = getFragmentTag(fragmentConfig);
        LsFragment fragment = (LsFragment) getChildFragmentManager().findFragmentByTag(tag);

        if (fragment == null) {
            fragment = getFragmentInstance(fragmentConfig);
            fragment.setInitialSavedState(getFragmentSaveState(fragmentConfig));
        }

        return fragment;
    }

    public static Fragment.SavedState getFragmentSaveState(Bundle fragmentConfig) {
        return fragmentConfig.getParcelable(ARG_BASE_FRAGMENT_SAVE_STATE);
    }

    public static String getFragmentTag(Bundle fragmentConfig) {
        return fragmentConfig.getString(ARG_BASE_FRAGMENT_TAG);
    }
    
    /**
     * A Bundle holding ARG_FRAGMENT_STACK carries a whole stack; any other Bundle is taken as one
     * config and wrapped in a one-entry stack, so the output of makeArguments(class, tag, args)
     * becomes a stack of size 1.
     */
    private ArrayList<Bundle> getStackFromArguments(Bundle arguments) {
        if (arguments.containsKey(ARG_FRAGMENT_STACK)) {
            return arguments.getParcelableArrayList(ARG_FRAGMENT_STACK);
        } else {
            ArrayList<Bundle> stack = new ArrayList<>();
            stack.add(arguments);
            
            return stack;
        }
    }

    private Bundle getStackTop(ArrayList<Bundle> stackSource) {
        int size = stackSource.size();

        // if empty, return null
        // else return last element
        return (size == 0) ? null : stackSource.get(size - 1);
    }

    private String getTopFragmentTag(ArrayList<Bundle> stackSource) {
        Bundle stackTop = getStackTop(stackSource);
        return (stackTop == null) ? null : getFragmentTag(stackTop);
    }

    private static boolean isBaseFragment(Bundle fragmentConfig) {
        return getFragmentFlags(fragmentConfig).contains(FragmentFlags.BASE_FRAGMENT);
    }

    private static boolean isClearToTopFragment(Bundle fragmentConfig) {
        return getFragmentFlags(fragmentConfig).contains(FragmentFlags.CLEAR_TOP);
    }

    private static boolean isKeepPrevFragment(Bundle fragmentConfig) {
        return getFragmentFlags(fragmentConfig).contains(FragmentFlags.KEEP_PREV_FRAGMENT);
    }

    private static boolean isUseReplaceFragment(Bundle fragmentConfig) {
        return getFragmentFlags(fragmentConfig).contains(FragmentFlags.USE_REPLACE);
    }

    public static Bundle makeArguments(Class<? extends LsFragment> clazz, String tag, Bundle args) {
        return makeArguments(clazz, tag, args, null);
    }

    /**
     * A null flag set is stored as an empty EnumSet, so later flag checks always find a set.
     */
    public static Bundle makeArguments(Class<? extends LsFragment> clazz, String tag, Bundle args, EnumSet<FragmentFlags> flags) {
        Bundle arguments = new Bundle();

        arguments.putSerializable(ARG_BASE_FRAGMENT_CLASS, clazz);
        arguments.putString(ARG_BASE_FRAGMENT_TAG, tag);
        arguments.putBundle(ARG_BASE_FRAGMENT_ARGS, args);
        arguments.putSerializable(ARG_FRAGMENT_FLAGS, (flags == null) ? EnumSet.noneOf(FragmentFlags.class) : flags);

        validateArgs(arguments);

        return arguments;
    }

    /**
     * Wraps a list of configs as one stack argument; validation throws on the first entry that
     * lacks the class, tag or args key.
     */
    public static Bundle makeArguments(ArrayList<Bundle> stack) {
        validateArgs(stack);

        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList(ARG_FRAGMENT_STACK, stack);

        return arguments;
    }

    /**
     * Counts as empty only when both the live stack and any pending updateStack have no entries.
     */
    public boolean isEmpty() {
        return (stack == null || stack.isEmpty()) && (updateStack == null || updateStack.isEmpty());
    }

    public boolean isInBaseState() {
        return stack != null && stack.size() == 1;
    }

    public final boolean onBackPressed() {
        return onBackPressed(null);
    }

    /**
     * ft lets the caller supply the transaction for the swap; when it is null, replaceFragments
     * begins one. Returns false when the activity is gone, when nothing is left to pop, or when
     * the popped entry was the last one; returns true otherwise, even when no child fragment was
     * found for the popped tag, which still leaves the stack one entry shorter.
     */
    public final boolean onBackPressed(FragmentTransaction ft) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }

        if (isEmpty()) {
            return false;
        }

        // The entry is taken off before any fragment changes, so topAfterPop is the entry that was
        // underneath.
        Bundle top = popStack();
        FragmentManager fm = getChildFragmentManager();
        LsFragment fragment = (LsFragment) fm.findFragmentByTag(getFragmentTag(top));
        if (fragment != null) {
            Bundle topAfterPop = getStackTop(stack);

            // notify about stack change
            onStackChanged();

            if (topAfterPop == null) {
                // we have no more fragments in stack
                // remove current fragment
                fragment.setAnimation(0, 0);

                // Runs at once so the fragment is gone before false is returned.
                fm.beginTransaction().remove(fragment).commit();
                fm.executePendingTransactions();

                return false;
            } else {
                fragment.setAnimation(0, R.anim.trans_right_out);

                LsFragment tmpFragment;

                // When the entry below has the same tag as the popped one, the cached fragment
                // under that tag is the one leaving, so a fresh instance is built;
                // replaceFragments then adds the new instance and removes the old one.
                if (getFragmentTag(topAfterPop).equals(getFragmentTag(top))) {
                    tmpFragment = getFragmentInstance(topAfterPop);
                } else {
                    tmpFragment = getFragmentInstanceFromCache(topAfterPop);
                }

                tmpFragment.setAnimation(R.anim.trans_right_in, 0);
                // backClick true makes an outgoing fragment flagged USE_REPLACE always be removed.
                replaceFragments(tmpFragment, topAfterPop, fragment, top, ft, true);

                fm.executePendingTransactions();
            }
        }

        return true;
    }

    @Override
    public final void onCreate(Bundle savedState) {
        // A stack that is already set is kept. Saved state comes before the arguments, so entries
        // pushed after creation survive recreation; when no saved stack exists, the arguments must
        // be set, because getStackFromArguments reads them.
        super.onCreate(savedState);

        if (stack == null) {
            if (savedState != null && savedState.containsKey(ARG_FRAGMENT_STACK)) {
                stack = getStackFromArguments(savedState);
            } else {
                stack = getStackFromArguments(getArguments());
            }
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stack, container, false);
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        // The visible top fragment's state is written into its config first, so a fragment rebuilt
        // from that config after recreation gets its state back.
        if (stack != null) {
            Bundle top = getStackTop(stack);
            if (top != null) {
                updateFragmentSaveState(top, getChildFragmentManager());
            }
            state.putParcelableArrayList(ARG_FRAGMENT_STACK, stack);
        }

        super.onSaveInstanceState(state);
    }

    @Override
    protected void onSetActionBar() {
        // Nothing to do
    }

    /**
     * Called at the end of every switchFragment on a non-empty list, and after a pop whose
     * fragment was found.
     */
    protected void onStackChanged() {
        // Do nothing. Override this
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (fragmentsToRemoveBeforeInitStack != null) {
            removeFragments(fragmentsToRemoveBeforeInitStack);
            fragmentsToRemoveBeforeInitStack = null;
        }

        if (updateStack != null) {
            switchFragment(updateStack, false);
            updateStack = null;
        } else {
            switchFragment(stack, true);
        }
    }

    /**
     * Returns null and leaves the stack as it is when the stack is empty.
     */
    private Bundle popStack() {
        Bundle top = getStackTop(stack);
        if (top != null) {
            stack.remove(top);
        }

        return top;
    }

    /**
     * Takes out each entry whose class is RightPaneFragment or a subclass, keeps the order of the
     * rest, and returns the taken entries in stack order. When resumed their fragments are removed
     * now; otherwise removal waits for onViewCreated, and this list replaces any earlier deferred
     * one.
     */
    public final ArrayList<Bundle> popRightPaneStack() {
        ArrayList<Bundle> poppedFragments = new ArrayList<>();
        Class<RightPaneFragment> rightPaneFragment = RightPaneFragment.class;
        Iterator<Bundle> iterator = stack.iterator();
        while (iterator.hasNext()) {
            Bundle fragmentBundle = iterator.next();
            if (rightPaneFragment.isAssignableFrom(getFragmentClass(fragmentBundle))) {
                poppedFragments.add(fragmentBundle);
                iterator.remove();
            }
        }

        if (isResumed()) {
            removeFragments(poppedFragments);
        } else {
            fragmentsToRemoveBeforeInitStack = poppedFragments;
        }

        return poppedFragments;
    }

    /**
     * Configs whose tag has no fragment are skipped; commitAllowingStateLoss lets this run after
     * state has been saved, and executePendingTransactions applies it at once.
     */
    private void removeFragments(Collection<Bundle> fragmentConfigs) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        for (Bundle fragmentConfig : fragmentConfigs) {
            Fragment fragment = fm.findFragmentByTag(getFragmentTag(fragmentConfig));
            if (fragment != null) {
                ft.remove(fragment);
            }
        }

        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /**
     * Builds one transaction that brings targetFragment in and takes removeFragment out. A target
     * that is already added is shown and given its config arguments instead of being added again.
     * The outgoing fragment is removed on a swap, or when it is flagged USE_REPLACE and either
     * this is a back press or the target lacks KEEP_PREV_FRAGMENT; otherwise it is hidden, so
     * getFragmentInstanceFromCache can show it again later.
     */
    private void replaceFragments(LsFragment targetFragment, Bundle targetConfig, LsFragment removeFragment, Bundle removeConfig, FragmentTransaction ft, boolean backClick) {
        if (ft == null) {
            ft = getChildFragmentManager().beginTransaction();
        }

        String targetFragmentTag = getFragmentTag(targetConfig);
        String removeFragmentTag = (removeConfig != null) ? getFragmentTag(removeConfig) : null;

        // A swap means two different instances under one tag, such as a popped entry "x" over an
        // entry also tagged "x"; the new one is then always added and the old one always removed.
        // A null removeConfig gives a null tag, so equals is false.
        boolean fragmentsSwap = ((targetFragment != removeFragment) && targetFragmentTag.equals(removeFragmentTag));

        if (fragmentsSwap || !targetFragment.isAdded()) {
            ft.add(R.id.fragment_stack_content_frame, targetFragment, targetFragmentTag);
        } else {
            // update targetFragment instead removing or attaching
            ft.show(targetFragment);
            targetFragment.update(getFragmentArguments(targetConfig));
        }

        if ((removeFragment != null) && (removeFragment != targetFragment)) {
            boolean removeFragmentUseReplace = isUseReplaceFragment(removeConfig);
            boolean targetFragmentKeepPrevFragment = isKeepPrevFragment(targetConfig);

            if (fragmentsSwap || (removeFragmentUseReplace && !targetFragmentKeepPrevFragment) || (removeFragmentUseReplace && backClick)) {
                ft.remove(removeFragment);
            } else {
                ft.hide(removeFragment);
            }
        }

        ft.commit();

        getChildFragmentManager().executePendingTransactions();
    }

    @Override
    public void update(Bundle arguments) {
        update(arguments, null);
    }

    /**
     * Normal path (a stack exists and it is not an invalidated fragment receiving a BASE_FRAGMENT
     * top): when resumed the new entries are pushed at once; otherwise a same-tag base top only
     * replaces the root, and any other list waits in updateStack. Reset path: when resumed the
     * root is replaced by the new top, which is then shown without appending; otherwise the new
     * list replaces the stack whole.
     */
    public final void update(Bundle arguments, FragmentTransaction ft) {
        boolean invalidated = isInvalidated();
        super.update(arguments);

        ArrayList<Bundle> updateStack = getStackFromArguments(arguments);
        validateArgs(updateStack);
        
        Bundle topFragment = getStackTop(updateStack);
        boolean resumed = isResumed();

        if ((stack != null) && (!invalidated || !isBaseFragment(topFragment))) {
            if (resumed) {
                switchFragment(updateStack, false, ft);
            } else {
                // store updateStack, because onViewCreated hasn't been called yet
                if (!compareAndSwapBaseFragment(stack, topFragment)) {
                    this.updateStack = updateStack;
                }
            }
        } else {
            if (resumed) {
                if (stack != null) {
                    stack.set(0, topFragment);
                }

                switchFragment(updateStack, true, ft);
            } else {
                stack = updateStack;
            }
        }
    }

    /**
     * Sends the top config's arguments to its fragment again; does nothing when not resumed or
     * when no fragment holds that tag.
     */
    public final void updateTopFragment() {
        if (isResumed()) {
            FragmentManager fm = getChildFragmentManager();
            Bundle topConfig = getStackTop(stack);
            LsFragment fragment = (LsFragment) fm.findFragmentByTag(getFragmentTag(topConfig));
            if (fragment != null) {
                fragment.update(getFragmentArguments(topConfig));
            }
        }
    }

    private void switchFragment(ArrayList<Bundle> updateStack, boolean initStack) {
        switchFragment(updateStack, initStack, null);
    }

    /**
     * Compares the new top with the current top. Same tag, visible, and compareTo accepts the new
     * arguments: the fragment is updated in place, and nothing is appended, animated or cleared.
     * Same tag but not visible: that instance is reused. Same tag and visible but rejected: a
     * fresh instance is swapped in. Different tag: the fragment is taken from the cache or
     * created.
     */
    private void switchFragment(ArrayList<Bundle> updateStack, boolean initStack, FragmentTransaction ft) {
        if (updateStack.isEmpty()) {
            // nothing to change
            return;
        }

        FragmentManager fm = getChildFragmentManager();
        Bundle newTopConfig = getStackTop(updateStack);

        // Reached only when the last element of the list is itself null.
        if (newTopConfig == null) {
            throw new NullPointerException("Stack top cannot be null! Stack: '" + updateStack + "'");
        }

        Bundle currentTopConfig = getStackTop(stack);

        String newTopTag = getFragmentTag(newTopConfig);

        LsFragment currentTopFragment =
            (currentTopConfig != null)
                ? (LsFragment) fm.findFragmentByTag(getFragmentTag(currentTopConfig))
                : null;

        LsFragment newTopFragment = null;

        boolean detachOldFragment = true;

        if ((currentTopFragment != null) && currentTopFragment.getTag().equals(getFragmentTag(newTopConfig))) {
            boolean isVisible = currentTopFragment.isVisible();
            Bundle currentFragmentArguments = getFragmentArguments(newTopConfig);

            if (isVisible && currentTopFragment.compareTo(currentFragmentArguments)) {
                currentTopFragment.update(currentFragmentArguments);

                detachOldFragment = false;
                newTopFragment = currentTopFragment;
            } else if (!isVisible) {
                newTopFragment = currentTopFragment;
            } else {
                newTopFragment = getFragmentInstance(newTopConfig);
            }
        } else {
            newTopFragment = getFragmentInstanceFromCache(newTopConfig);
        }

        if (detachOldFragment) {
            // Slide animations are set only when resumed; before that, for example during
            // onViewCreated, the switch runs without animation.
            if (isResumed()) {
                if (updateStack.isEmpty()) {
                    newTopFragment.setAnimation(0, R.anim.trans_left_out);
                } else {
                    newTopFragment.setAnimation(R.anim.trans_left_in, R.anim.trans_right_out);
                }
            } else {
                newTopFragment.setAnimation(0, 0);
            }

            if (!initStack) {
                if (!updateStack.isEmpty() && (currentTopFragment != null)) {
                    // Storing the outgoing fragment's state in its config lets back navigation
                    // rebuild it with that state if it was removed instead of hidden.
                    currentTopConfig.putParcelable(ARG_BASE_FRAGMENT_SAVE_STATE, fm.saveFragmentInstanceState(currentTopFragment));

                    currentTopFragment.setAnimation(R.anim.trans_right_in, R.anim.trans_left_out);
                }
            }

            replaceFragments(newTopFragment, newTopConfig, currentTopFragment, currentTopConfig, ft, false);

            if (!initStack) {
                // Entries are appended only after the transaction ran; with initStack the stack
                // already holds them.
                stack.addAll(updateStack);
            }

            // CLEAR_TOP also applies when the stack is first shown, leaving only the new top.
            if (isClearToTopFragment(newTopConfig)) {
                stack.clear();
                stack.add(newTopConfig);
            }
        }

        onStackChanged();
    }

    /**
     * Does nothing when no fragment holds the config tag.
     */
    public static void updateFragmentSaveState(Bundle fragmentArguments, FragmentManager fm) {
        Fragment fragment = fm.findFragmentByTag(getFragmentTag(fragmentArguments));
        if (fragment != null) {
            fragmentArguments.putParcelable(ARG_BASE_FRAGMENT_SAVE_STATE, fm.saveFragmentInstanceState(fragment));
        }
    }

    /**
     * Checks only that the keys exist; keys stored with null values still pass.
     */
    private static void validateArgs(Bundle arguments) {
        final boolean hasClass = arguments.containsKey(ARG_BASE_FRAGMENT_CLASS);
        final boolean hasTag  = arguments.containsKey(ARG_BASE_FRAGMENT_TAG);
        final boolean hasArg  = arguments.containsKey(ARG_BASE_FRAGMENT_ARGS);

        if ((!hasArg || !hasTag || !hasClass)) {
            throw new IllegalArgumentException("Invalid arguments! hasClass(" + hasClass + ") || hasTag(" + hasTag + ") || hasArg(" + hasArg + ")");
        }
    }

    private static void validateArgs(ArrayList<Bundle> stack) {
        for (Bundle fragmentConfig : stack) {
            validateArgs(fragmentConfig);
        }
    }

    @Override
    protected LoaderManagerProxy getLoaderManagerProxy() {
        return null;
    }

    @Override
    protected FragmentListViewProxy getFragmentListViewProxy() {
        return null;
    }

    /**
     * Returns a new list, so callers cannot reorder the live stack; the config Bundles inside are
     * the same objects.
     */
    public ArrayList<Bundle> getStack() {
        return (stack == null) ? new ArrayList<>() : new ArrayList<>(stack);
    }

    public Class<? extends LsFragment> getTopFragmentClass() {
        int size = stack.size();
        if (size == 0) {
            return null;
        } else {
            return getFragmentClass(stack.get(size - 1));
        }
    }

    /**
     * Gives the entry just under the top, or null when only the root is left.
     */
    public Class<? extends LsFragment> getPrevTopFragmentClass() {
        int size = stack.size();
        if (size == 1) {
            return null;
        } else {
            return getFragmentClass(stack.get(size - 2));
        }
    }

    @Override
    public final void invalidate() {
        super.invalidate();

        if (!stack.isEmpty()) {
            Bundle topFragment = getStackTop(stack);
            Bundle baseFragment = stack.get(0);

            // collapse stack to base fragment
            stack.clear();
            stack.add(baseFragment);

            LsFragment topFragmentInstance =
                (LsFragment) getChildFragmentManager().findFragmentByTag(getFragmentTag(topFragment));

            if (topFragmentInstance != null) {
                topFragmentInstance.invalidate();
            }
        }
    }
}
