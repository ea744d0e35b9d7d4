/*
 * In two-pane mode, each time the stack changes, the close-pane button shows a close icon at the
 * base state and a back icon otherwise.
 */
package eu.ralravik.RalraVik_cz;

public class RightPaneStackFragment extends StackFragment implements RightPaneFragment {
    @Override
    protected void onStackChanged() {
        super.onStackChanged();
        final SportActivity activity = getBaseActivity();
        if (activity != null && activity.isTwoPane()) {
            // Set icon for close pane button
            final int iconId = isInBaseState() ? R.drawable.layout_close_icon : R.drawable.layout_back_icon;
            getActionBarFiller().getButtonsManager().setCloseRightPaneButtonIcon(iconId);

        }
    }
}
