package eu.ralravik.javalib.mvp.utils;

/**
 * Listeners of view events that do not depend on a platform view.
 */
public interface ViewListener {

    /**
     * A click on the view with the given id.
     */
    interface OnClickListener {
        /**
         * Ids are plain ints, so listeners need no platform view type.
         */
        void onClick(int viewId);
    }
}
