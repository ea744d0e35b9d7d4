package eu.ralravik.RalraVik_cz;

/**
 * Marks fragments shown in the right (detail) pane.
 */
public interface RightPaneFragment {
}
