package eu.ralravik.javalib.mvp.fragment.view;

/**
 * A view listener for a fragment
 *
 */
public interface FragmentActionListener {

    void onItemSelected(Object itemModel);
}
