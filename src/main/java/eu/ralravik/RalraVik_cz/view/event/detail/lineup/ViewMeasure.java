package eu.ralravik.RalraVik_cz.view.event.detail.lineup;

import android.view.View;

/**
 * Measures the width of a view.
 */
public interface ViewMeasure {
    int getWidth(View view);
}
