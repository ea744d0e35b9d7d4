package eu.ralravik.RalraVik_cz.view.event.list;

/**
 * Read-only values a round row needs: its name and background choice.
 */
public interface RoundRowViewModel {

    String getName();
    boolean useBackgroundWithoutTopBorder();
}
