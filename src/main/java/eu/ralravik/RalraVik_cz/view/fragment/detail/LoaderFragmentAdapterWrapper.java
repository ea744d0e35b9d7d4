/*
 * validateArguments and compareArguments unpack the nested bundle, and the loader, data and id
 * calls pass straight through. onSaveInstanceState writes the bundle back in the same nested form,
 * so the saved state can be compared later.
 */
package eu.ralravik.RalraVik_cz.view.fragment.detail;

import android.content.Context;
import android.os.Bundle;

import eu.ralravik.RalraVik_cz.loader.AbstractLoader;
import eu.ralravik.RalraVik_cz.view.fragment.LoaderFragmentAdapter;

/**
 * Forwards the loader calls to the wrapped adapter. Argument bundles come in the FragmentFactory
 * form (ADAPTER_CLASS + ADAPTER_ARGUMENTS); the wrapped adapter sees only its own arguments.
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
		adapter.validateArguments(args.getBundle(FragmentFactory.ADAPTER_ARGUMENTS));
	}

	@Override
	public boolean compareArguments(Bundle args) {
		// Content matches only when the saved class equals this adapter's class and the inner
		// adapter accepts the nested arguments; e.g. the same arguments under another adapter
		// class give false without asking the inner adapter.
		return adapter.getClass().equals(args.getSerializable(FragmentFactory.ADAPTER_CLASS))
				&& adapter.compareArguments(args.getBundle(FragmentFactory.ADAPTER_ARGUMENTS));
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
		// A fresh bundle keeps the inner adapter's keys apart from the outer ones.
		Bundle adapterArguments = new Bundle();
		adapter.onSaveInstanceState(adapterArguments);
		args.putSerializable(FragmentFactory.ADAPTER_CLASS, adapter.getClass());
		args.putBundle(FragmentFactory.ADAPTER_ARGUMENTS, adapterArguments);
	}
}
