/*
 * Mutable holder for the ignore-popular flag, false by default; the setter returns this so it can
 * be chained after construction.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency.sortKeyParams;

public class SortParamsEventImpl implements SortParams {

    boolean ignorePolular;

    @Override
    public boolean isIgnorePopular() {
        return ignorePolular;
    }

    public SortParamsEventImpl setIgnorePolular(boolean ignorePolular) {
        this.ignorePolular = ignorePolular;
        return this;
    }
}
