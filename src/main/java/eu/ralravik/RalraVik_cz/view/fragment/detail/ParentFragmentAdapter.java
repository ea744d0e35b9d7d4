/*
 * Contract for the adapter behind a detail screen: it fills the action bar, header and detail
 * views, lists the tabs with a default, builds per-tab arguments and handles loaded data of type
 * T.
 */
package eu.ralravik.RalraVik_cz.view.fragment.detail;

import android.os.Bundle;
import android.view.View;

import eu.ralravik.RalraVik_cz.EventListAdapter;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.view.FragmentScrollWrapperView;
import eu.ralravik.RalraVik_cz.view.fragment.LoaderFragmentAdapter;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;

import java.util.ArrayList;

public interface ParentFragmentAdapter<T> extends LoaderFragmentAdapter<T> {

	void clearActionBar(ActionBarFiller actionBarFiller);

	void fillActionBar(ActionBarFiller actionBarFiller);

	void fillDetailView(FragmentScrollWrapperView view);

	View fillHeaderView(EventListAdapter.EventListSettings eventListSettings);

	Tab getDefaultTab();

	int getHeaderLayoutId();

	ArrayList<? extends Tab> getSortedDetailTabs();

	Sport getSport();

	Tab getTabById(String ident);

	Bundle makeTabArguments(Tab tab);

	/**
	 * The event implementation returns true when the response should cause invalidation.
	 */
	boolean onLoadFinished(ParentFragment parentFragment, T result);

	void showHelpScreen();

}
