/*
 * Forwards each ParentFragmentAdapter call unchanged to the adapter field inherited from
 * LoaderFragmentAdapterWrapper. FragmentFactory hands out parent adapters inside this wrapper. Any
 * code that checks the concrete adapter type must first call getWrappedAdapter, as
 * makeTabFragmentArguments does; otherwise it sees only this class. The raw generic types mean the
 * loaded data passes through as Object without a type check here.
 */
package eu.ralravik.RalraVik_cz.view.fragment.detail;

import android.os.Bundle;
import android.view.View;

import eu.ralravik.RalraVik_cz.EventListAdapter;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.view.FragmentScrollWrapperView;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;

import java.util.ArrayList;

class ParentFragmentAdapterWrapper extends LoaderFragmentAdapterWrapper<ParentFragmentAdapter> implements ParentFragmentAdapter {

	public ParentFragmentAdapterWrapper(ParentFragmentAdapter adapter) {
		super(adapter);
	}

	@Override
	public void clearActionBar(ActionBarFiller actionBarFiller) {
		adapter.clearActionBar(actionBarFiller);
	}

	@Override
	public void fillActionBar(ActionBarFiller actionBarFiller) {
		adapter.fillActionBar(actionBarFiller);
	}

	@Override
	public void fillDetailView(FragmentScrollWrapperView view) {
		adapter.fillDetailView(view);
	}

	@Override
	public View fillHeaderView(EventListAdapter.EventListSettings eventListSettings) {
		return adapter.fillHeaderView(eventListSettings);
	}

	@Override
	public Tab getDefaultTab() {
		return adapter.getDefaultTab();
	}

	@Override
	public int getHeaderLayoutId() {
		return adapter.getHeaderLayoutId();
	}

	@Override
	public ArrayList<? extends Tab> getSortedDetailTabs() {
		return adapter.getSortedDetailTabs();
	}

	@Override
	public Sport getSport() {
		return adapter.getSport();
	}

	@Override
	public Tab getTabById(String ident) {
		return adapter.getTabById(ident);
	}

	@Override
	public Bundle makeTabArguments(Tab tab) {
		return adapter.makeTabArguments(tab);
	}

	/**
	 * Result is untyped at this layer; a value not of the wrapped adapter's type would fail with
	 * ClassCastException inside that adapter's method.
	 */
	@Override
	public boolean onLoadFinished(ParentFragment parentFragment, Object result) {
		return adapter.onLoadFinished(parentFragment, result);
	}

	@Override
	public void showHelpScreen() {
		adapter.showHelpScreen();
	}

}
