/*
 * Plain holder of the subject and text given to the share icon; both can be changed after
 * creation.
 */
package eu.ralravik.javalib.mvp.actionbar.model;

import eu.ralravik.javalib.mvp.actionbar.view.icon.ShareIconView;

/**
 * Mutable subject and text used when sharing.
 */
public class ShareInfoImpl implements ShareIconView.ShareInfo {
    /**
     * Both stay null until their setters are called.
     */
    private String subject;
    private String text;

    @Override
    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
