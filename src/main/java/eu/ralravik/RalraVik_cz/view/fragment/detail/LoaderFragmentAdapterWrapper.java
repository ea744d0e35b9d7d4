package eu.ralravik.RalraVik_cz.view.fragment.detail;

import android.content.Context;
import android.os.Bundle;

import eu.ralravik.RalraVik_cz.loader.AbstractLoader;
import eu.ralravik.RalraVik_cz.view.fragment.LoaderFragmentAdapter;

/**
 * Forwards the loader calls to the wrapped adapter.
 */
abstract class LoaderFragmentAdapterWrapper<A extends LoaderFragmentAdapter> implements LoaderFragmentAdapter {

	protected final A adapter;

	LoaderFragmentAdapterWrapper(A adapter) {
		this.adapter = adapter;
	}

	public A getWrappedAdapter() {
		return adapter;
	}

	@Override
	public void validateArguments(Bundle args) {
		adapter.validateArguments(args);
	}

	@Override
	public boolean compareArguments(Bundle args) {
		return adapter.compareArguments(args);
	}

	@Override
	public AbstractLoader makeLoader(Context context) {
		return adapter.makeLoader(context);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void setData(Object data) {
		adapter.setData(data);
	}

	@Override
	public boolean hasData() {
		return adapter.hasData();
	}

	@Override
	public int getLoaderId() {
		return adapter.getLoaderId();
	}

	@Override
	public void onSaveInstanceState(Bundle args) {
		adapter.onSaveInstanceState(args);
	}
}
