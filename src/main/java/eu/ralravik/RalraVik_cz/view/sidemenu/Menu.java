/*
 * Operations the app uses to drive its side menu: toggle or close it, lock and unlock it, save and
 * restore its state, and release or rebuild its resources.
 */
package eu.ralravik.RalraVik_cz.view.sidemenu;

import android.os.Parcelable;

public interface Menu {

    void close();

    void closeWithoutAnim();

    void disable();

    void enable();

    boolean isOpen();

    void onRestoreInstanceState(Parcelable state);

    Parcelable onSaveInstanceState();

    void recycle();

    void restore();

    void toggle();
}
