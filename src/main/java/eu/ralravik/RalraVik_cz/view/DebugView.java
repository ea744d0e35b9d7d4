/*
 * Keeps one process-wide debug overlay showing the app version and a live count of active
 * requests. attach removes any overlay already in the activity's content view, inflates a new one
 * and adds it on top. The single DownloadNotifier is then pointed at the new count view, so later
 * counts show only in the most recently attached activity. The count's background is highlighted
 * while the count is above zero and reset 500 ms after it reaches zero.
 */
package eu.ralravik.RalraVik_cz.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.R;

public class DebugView {
    private static DebugView instance;

    /**
     * The instance is created on the first call, with no locking.
     */
    public static DebugView getInstance() {
        if (instance == null)
            instance = new DebugView();
        return instance;
    }

    /**
     * Colours are resolved again on every attach from the given context. The layout is inflated
     * without attaching, so parent only supplies layout params.
     */
    private View getView(Context context, LayoutInflater inflater, ViewGroup parent) {
        downloadNotifier.setBackgroundHighlightColor( ContextCompat.getColor(context, R.color.green));
        downloadNotifier.setBackgroundStdColor( ContextCompat.getColor(context, R.color.transparent));
        View view = inflater.inflate(R.layout.debug_view, parent, false);
        TextView versionView = (TextView) view.findViewById(R.id.version);
        versionView.setText(App.getInstance().getPackageVersion().getIdentifier());
        // Replaces the notifier's view reference, so the previous overlay's count stops updating.
        downloadNotifier.view = (TextView) view.findViewById(R.id.download_count);
        return view;
    }

    private final DownloadNotifier downloadNotifier = new DownloadNotifier();

    static class DownloadNotifier {
        TextView view;
        int activeDownloads = 0;
        private int backgroundHighlightColor;
        private int backgroundStdColor;

        public void setActiveRequestCount(int activeRequestCount) {
            this.activeDownloads = activeRequestCount;
            updateView();
        }

        void setBackgroundHighlightColor(int backgroundHighlightColor) {
            this.backgroundHighlightColor = backgroundHighlightColor;
        }

        void setBackgroundStdColor(int backgroundStdColor) {
            this.backgroundStdColor = backgroundStdColor;
        }

        /**
         * Cancelling the pending reset first means a count that rises again within 500 ms keeps
         * its highlight. The text change is posted, so it runs on the UI thread whichever thread
         * calls.
         */
        void updateView() {
            if (view != null) {
                view.removeCallbacks(removeHighlightRunnalbe);
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (activeDownloads > 0)
                            view.setBackgroundColor(backgroundHighlightColor);
                        view.setText(activeDownloads + "");
                    }
                });
                if (activeDownloads == 0) {
                    view.postDelayed(removeHighlightRunnalbe, 500);
                }
            }
        }

        private final Runnable removeHighlightRunnalbe = new Runnable() {
            @Override
            public void run() {
                view.setBackgroundColor(backgroundStdColor);
            }
        };
    }

    public void attach(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        View existingView = rootView.findViewById(R.id.debug_view_wrapper);
        // Looking up the wrapper id makes a second attach to the same activity replace the overlay
        // instead of stacking another.
        if (existingView != null) {
            ViewGroup parent = (ViewGroup) existingView.getParent();
            parent.removeView(existingView);
        }

        View view = getView(activity, activity.getLayoutInflater(), rootView);
        rootView.addView(view);
        rootView.bringChildToFront(view);
    }

    public void setActiveRequestCount(int activeRequestCount) {
        downloadNotifier.setActiveRequestCount(activeRequestCount);
    }
}
