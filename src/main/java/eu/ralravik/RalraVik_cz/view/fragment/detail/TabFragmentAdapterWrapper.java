/*
 * Forwards each TabFragmentAdapter call unchanged to the adapter it holds;
 * FragmentFactory.makeTabFragmentAdapter returns implementations inside this wrapper. Methods
 * taking the library's tabMenu Tab pass it on as is, while getTab returns this package's Tab from
 * the wrapped adapter.
 */
package eu.ralravik.RalraVik_cz.view.fragment.detail;

import eu.ralravik.javalib.tabMenu.Menu;

import java.util.ArrayList;

class TabFragmentAdapterWrapper extends LoaderFragmentAdapterWrapper<TabFragmentAdapter> implements TabFragmentAdapter {

	public TabFragmentAdapterWrapper(TabFragmentAdapter adapter) {
		super(adapter);
	}

	@Override
	public ArrayList<TabFragment.TabListableInterface> getDataForTab(eu.ralravik.javalib.tabMenu.Tab tab) {
		return adapter.getDataForTab(tab);
	}

	@Override
	public int getDay() {
		return adapter.getDay();
	}

	@Override
	public Menu getMenuForTab(eu.ralravik.javalib.tabMenu.Tab tab) {
		return adapter.getMenuForTab(tab);
	}

	@Override
	public int getSportId() {
		return adapter.getSportId();
	}

	@Override
	public Tab getTab() {
		return adapter.getTab();
	}

	@Override
	public int getTabBackground(eu.ralravik.javalib.tabMenu.Tab tab) {
		return adapter.getTabBackground(tab);
	}

	@Override
	public void onViewReady(TabFragment tabFragment) {
		adapter.onViewReady(tabFragment);
	}

}
