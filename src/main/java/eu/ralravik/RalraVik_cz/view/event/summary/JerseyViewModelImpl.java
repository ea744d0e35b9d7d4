/*
 * Immutable: the jersey and both position flags are fixed at construction and returned unchanged,
 * and nothing checks that they agree with the list.
 */
package eu.ralravik.RalraVik_cz.view.event.summary;

import eu.ralravik.RalraVik_cz.data.event.summary.JerseyModel;

public class JerseyViewModelImpl implements JerseyViewModel {

    private final JerseyModel jersey;
    private final boolean first;
    private final boolean last;

    public JerseyViewModelImpl(JerseyModel jersey, boolean first, boolean last) {
        this.jersey = jersey;
        this.first = first;
        this.last = last;
    }

    @Override
    public JerseyModel getJersey() {
        return jersey;
    }

    @Override
    public boolean isFirst() {
        return first;
    }

    @Override
    public boolean isLast() {
        return last;
    }
}
