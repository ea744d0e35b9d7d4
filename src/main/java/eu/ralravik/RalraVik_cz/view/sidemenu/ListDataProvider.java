package eu.ralravik.RalraVik_cz.view.sidemenu;

/**
 * Supplies side-menu data to a DataListener.
 */
interface ListDataProvider {

    //updates list data and broadcast update to updateListener
    void update();

    void recycle();

    void restore();

    void setListener(DataListener dataListener);
}
