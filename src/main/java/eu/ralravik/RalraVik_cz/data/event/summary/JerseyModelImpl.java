/*
 * Pairs a jersey with a name. Equality and the hash code use only the jersey, compared by
 * identity, so two models with the same jersey but different names are equal and a set keeps just
 * one of them.
 */
package eu.ralravik.RalraVik_cz.data.event.summary;

import eu.ralravik.RalraVik_cz.view.event.icon.Jersey;

public class JerseyModelImpl implements JerseyModel {

    private final Jersey jersey;
    private final String name;

    public JerseyModelImpl(Jersey jersey, String name) {
        this.jersey = jersey;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        JerseyModelImpl that = (JerseyModelImpl) o;

        return jersey == that.jersey;

    }

    @Override
    public Jersey getJersey() {
        return jersey;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Requires a non-null jersey.
        return jersey.hashCode();
    }
}
