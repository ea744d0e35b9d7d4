package eu.ralravik.javalib.mvp;

/**
 * MVP view fed with data D and reporting user actions to listener L.
 */
public interface View<D, L> {
    void update(D data);

    /**
     * The listener type L is chosen per view, so each view defines its own actions.
     */
    void setListener(L listener);
}
