/*
 * Mutable round-row model whose values are set through setters, so one instance can be refilled
 * for many rows.
 */
package eu.ralravik.RalraVik_cz.view.event.list;

public class RoundRowViewModelImpl implements RoundRowViewModel {
    private String name;

    private boolean useBackgroundWithoutTopBorder;

    @Override
    public String getName() {
        return name;
    }

    /**
     * Puts the name back to null and the flag back to false, the same state as a new instance.
     */
    public void recycle () {
        name = null;
        useBackgroundWithoutTopBorder = false;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUseBackgroundWithoutTopBorder(boolean useBackgroundWithoutTopBorder) {
        this.useBackgroundWithoutTopBorder = useBackgroundWithoutTopBorder;
    }

    @Override
    public boolean useBackgroundWithoutTopBorder() {
        return useBackgroundWithoutTopBorder;
    }
}
