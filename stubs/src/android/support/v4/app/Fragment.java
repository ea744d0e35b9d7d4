// Stand-in for android.support.v4.app.Fragment (support-v4). Each instance is hosted by a framework
// android.app.Fragment shell (Host), so the framework's FragmentManager and LoaderManager do the real
// work: lifecycle, back stack, child fragments, loaders and saved state. The base lifecycle methods
// run the framework's own base behaviour, at the point where the subclass calls super.
package android.support.v4.app;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Fragment implements ComponentCallbacks {
    private static final String CLASS = "android.support:fragment_class", ARGS = "android.support:fragment_args";
    private static Host restoring;
    final Host host;
    FragmentManager mChildFragmentManager;

    public Fragment() {
        if (restoring != null) {
            host = restoring;
            restoring = null;
        } else {
            host = new Host();
            Bundle meta = new Bundle();
            meta.putString(CLASS, getClass().getName());
            host.setArguments(meta);
        }
        host.support = this;
    }

    public final FragmentActivity getActivity() { return (FragmentActivity) host.getActivity(); }
    public final Bundle getArguments() { return host.getArguments().getBundle(ARGS); }
    public void setArguments(Bundle args) { host.getArguments().putBundle(ARGS, args); }
    /**
     * Wraps the Host's child manager in a new FragmentManagerImpl on every call, so two calls
     * return different objects. Support-v4 instead creates a fragment's child FragmentManager once
     * and returns that same object each time.
     */
    public final FragmentManager getChildFragmentManager() { return mChildFragmentManager = new FragmentManagerImpl(host.getChildFragmentManager()); }
    /**
     * Each call returns a new wrapper, so comparing two results with == gives false here.
     * Support-v4 returns the fragment's one FragmentManager object every time.
     */
    public final FragmentManager getFragmentManager() {
        android.app.FragmentManager fm = host.getFragmentManager();
        return fm == null ? null : new FragmentManagerImpl(fm);
    }
    /**
     * Each call returns a new wrapper around the Host's framework LoaderManager. Support-v4 keeps
     * one LoaderManager per fragment and returns that same object again.
     */
    public LoaderManager getLoaderManager() { return new LoaderManagerImpl(host.getLoaderManager()); }
    public final Fragment getParentFragment() { return FragmentManagerImpl.support(host.getParentFragment()); }
    public final Resources getResources() { return host.getResources(); }
    public final String getTag() { return host.getTag(); }
    public View getView() { return host.getView(); }
    public final boolean isAdded() { return host.isAdded(); }
    public final boolean isHidden() { return host.isHidden(); }
    public final boolean isRemoving() { return host.isRemoving(); }
    public final boolean isResumed() { return host.isResumed(); }
    public final boolean isVisible() { return host.isVisible(); }
    public void setInitialSavedState(SavedState state) { host.setInitialSavedState(state == null ? null : state.state); }

    public void onAttach(Activity activity) { host.attach(activity); }
    public void onCreate(Bundle savedInstanceState) { host.create(savedInstanceState); }
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) { return null; }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }
    public void onViewCreated(View view, Bundle savedInstanceState) {}
    public void onActivityCreated(Bundle savedInstanceState) { host.activityCreated(savedInstanceState); }
    public void onStart() { host.start(); }
    public void onResume() { host.resume(); }
    public void onPause() { host.pause(); }
    public void onStop() { host.stop(); }
    public void onDestroyView() { host.destroyView(); }
    public void onDestroy() { host.destroy(); }
    public void onDetach() { host.detach(); }
    public void onHiddenChanged(boolean hidden) {}
    public void onSaveInstanceState(Bundle outState) {}
    @Override public void onConfigurationChanged(Configuration newConfig) { host.configurationChanged(newConfig); }
    @Override public void onLowMemory() { host.lowMemory(); }

    /** The framework fragment that carries a support fragment; re-creates it by class name on restore. */
    public static class Host extends android.app.Fragment {
        Fragment support;

        Fragment support() {
            if (support == null) {
                restoring = this;
                try {
                    Class.forName(getArguments().getString(CLASS)).getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Unable to instantiate fragment " + getArguments().getString(CLASS), e);
                } finally {
                    restoring = null;
                }
            }
            return support;
        }

        @Override public void onAttach(Activity activity) { support().onAttach(activity); }
        @Override public void onCreate(Bundle savedInstanceState) { support().onCreate(savedInstanceState); }
        @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return support().onCreateView(inflater, container, savedInstanceState);
        }
        /**
         * The framework animates an added fragment's view only if it is shown once onViewCreated has run, but support-v4
         * asks every fragment whose view goes in a container for its entering animation: a view left hidden is asked here
         * (transit and nextAnim 0: the stand-in's transactions set neither).
         */
        @Override public void onViewCreated(View view, Bundle savedInstanceState) {
            support().onViewCreated(view, savedInstanceState);
            if (view.getParent() != null && view.getVisibility() != View.VISIBLE) onCreateAnimator(0, true, 0);
        }
        @Override public void onActivityCreated(Bundle savedInstanceState) { support().onActivityCreated(savedInstanceState); }
        @Override public void onStart() { support().onStart(); }
        @Override public void onResume() { support().onResume(); }
        @Override public void onPause() { support().onPause(); }
        @Override public void onStop() { support().onStop(); }
        @Override public void onDestroyView() { support().onDestroyView(); }
        @Override public void onDestroy() { support().onDestroy(); }
        @Override public void onDetach() { support().onDetach(); }
        @Override public void onHiddenChanged(boolean hidden) { support().onHiddenChanged(hidden); }
        @Override public void onSaveInstanceState(Bundle outState) { support().onSaveInstanceState(outState); }
        @Override public void onConfigurationChanged(Configuration newConfig) { support().onConfigurationChanged(newConfig); }
        @Override public void onLowMemory() { support().onLowMemory(); }

        /** The support fragment gives a view Animation; it runs on the view while the framework waits as long. */
        @Override public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
            Animation animation = support().onCreateAnimation(transit, enter, nextAnim);
            View view = getView();
            if (animation == null || view == null) return null;
            view.startAnimation(animation);
            return ValueAnimator.ofFloat(0f, 1f).setDuration(animation.computeDurationHint());
        }

        void attach(Activity activity) { super.onAttach(activity); }
        void create(Bundle savedInstanceState) { super.onCreate(savedInstanceState); }
        void activityCreated(Bundle savedInstanceState) { super.onActivityCreated(savedInstanceState); }
        void start() { super.onStart(); }
        void resume() { super.onResume(); }
        void pause() { super.onPause(); }
        void stop() { super.onStop(); }
        void destroyView() { super.onDestroyView(); }
        void destroy() { super.onDestroy(); }
        void detach() { super.onDetach(); }
        void configurationChanged(Configuration newConfig) { super.onConfigurationChanged(newConfig); }
        void lowMemory() { super.onLowMemory(); }
    }

    /** A fragment's saved state: the framework's state, also storable as a Serializable. */
    public static class SavedState implements Parcelable, Serializable {
        transient android.app.Fragment.SavedState state;

        SavedState(android.app.Fragment.SavedState state) { this.state = state; }

        @Override public int describeContents() { return 0; }
        @Override public void writeToParcel(Parcel dest, int flags) { dest.writeParcelable(state, flags); }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override public SavedState createFromParcel(Parcel in) { return new SavedState(in.readParcelable(Fragment.class.getClassLoader())); }
            @Override public SavedState[] newArray(int size) { return new SavedState[size]; }
        };

        private void writeObject(ObjectOutputStream out) throws IOException {
            Parcel parcel = Parcel.obtain();
            writeToParcel(parcel, 0);
            out.writeObject(parcel.marshall());
            parcel.recycle();
        }

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            byte[] bytes = (byte[]) in.readObject();
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            state = CREATOR.createFromParcel(parcel).state;
            parcel.recycle();
        }
    }
}
