package eu.ralravik.javalib.mvp.actionbar.view.icon;

/**
 * A share icon in action bar
 */
public interface ShareIconView {

    /**
     * Subject and text used when sharing.
     */
    public interface ShareInfo {
        String getSubject();
        String getText();
    }

}
