package eu.ralravik.RalraVik_cz.sportList.dependency.sortKeyParams;

/**
 * Options that change how events are ordered.
 */
public interface SortParams  {
    /**
     * games should be sorted ignoring popular games
     */
    boolean isIgnorePopular();
}
