package eu.ralravik.RalraVik_cz.view.showMore;

/**
 * Told when a "show more" row is clicked.
 */
public interface ShowMoreClickedListener {
    /**
     * Called on each click of a show more row.
     */
    void onShowMoreClickedListener();
}
