/*
 * Defines the contracts for filling list views. Settings carries what a fill needs: the recycled
 * view, inflater, parent, resources and context. ViewFill turns settings into a view and exposes a
 * ViewModel, which also builds a view from settings. BaseSettings holds each of these only through
 * weak references, so it does not keep views or the context alive, and any getter may return null
 * once its target has been collected.
 */
package eu.ralravik.RalraVik_cz.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.ralravik.RalraVik_cz.App;

import java.lang.ref.WeakReference;

public class ViewFiller {

    public interface Settings {
        View convertView();

        LayoutInflater inflater();

        ViewGroup parent();

        /**
         * Note: be very Careful and check if are these resources or
         * context still alive
         */
        Resources resources();

        /**
         * Note: be very Careful and check if these resources or
         * context are still alive
         */
        Context context();
    }

    public interface ViewModel<T extends Settings> {
        View getView(T settings);
    }

    public interface ViewFill<T extends Settings> {
        View fillView(T settings);
        ViewModel viewModel();
    }

    public static class BaseSettings implements Settings {

        /**
         * convertView and parent stay null until recycle is first called, so convertView() and
         * parent() need recycle to have run before them.
         */
        private WeakReference<View> convertView;
        private WeakReference<LayoutInflater> inflater;
        private WeakReference<ViewGroup> parent;
        private final WeakReference<Resources> resources;
        private final WeakReference<Context> context;

        public BaseSettings(LayoutInflater inflater, Resources resources, Context context) {
            this.inflater = new WeakReference<>(inflater);
            this.resources = new WeakReference<>(resources);
            this.context = new WeakReference<>(context);
        }

        @Override
        public View convertView() {
            return convertView.get();
        }

        @Override
        public LayoutInflater inflater() {
            return inflater.get();
        }

        @Override
        public ViewGroup parent() {
            return parent.get();
        }

        @Override
        public Resources resources() {
            return resources.get();
        }

        @Override
        public Context context() {
            return context.get();
        }

        /**
         * Called for each row with the current views. A reference is replaced only when its target
         * differs from the one already held, so unchanged views reuse their existing
         * WeakReference. Resources and context are final and are set only by the constructor.
         */
        public void recycle(View convertView, ViewGroup parent, LayoutInflater inflater) {
            if (this.convertView == null || this.convertView.get() != convertView) {
                this.convertView = new WeakReference<View>(convertView);
            }
            if (this.parent == null || this.parent.get() != parent) {
                this.parent = new WeakReference<>(parent);
            }
            if (this.inflater == null || this.inflater.get() != inflater) {
                this.inflater = new WeakReference<>(inflater);
            }
        }
    }


    /**
     * Set once when the class is loaded. Static initializers run in order, and resources reads
     * context, so these two lines must keep their order.
     */
    public static Context context = App.getContext();
    public static Resources resources = ViewFiller.context.getResources();

}
