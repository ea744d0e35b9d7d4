/*
 * Mutable holder reused across rows: the setters fill it for one row, and recycle clears the
 * event, the no-duel model and the first flag before reuse.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import eu.ralravik.RalraVik_cz.data.EventModel;

/**
 * Reusable row model of the column layouts (winter sports).
 */
public class ColumnsEventModel {

    private EventModel model;
    private NoDuelEventModel noDuelEventModel;
    private boolean first;

    public void setModel(EventModel model) {
        this.model = model;
    }

    public NoDuelEventModel getNoDuelEventModel() {
        return noDuelEventModel;
    }

    public void setNoDuelEventModel(NoDuelEventModel noDuelEventModel) {
        this.noDuelEventModel = noDuelEventModel;
    }

    public boolean isFirst() {
        return first;
    }

    public void setIsFirst(boolean first) {
        this.first = first;
    }

    public void recycle() {
        model = null;
        noDuelEventModel = null;
        // False is the default for a row that is not marked as the first one.
        first = false;
    }
}
