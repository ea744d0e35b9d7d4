package eu.ralravik.RalraVik_cz.view.fragment;

import android.content.Context;
import android.os.Bundle;

import eu.ralravik.RalraVik_cz.loader.AbstractLoader;

/**
 * Loader side of a detail fragment adapter: checks the fragment arguments, makes the loader and
 * takes its data.
 */
public interface LoaderFragmentAdapter<T> {
	void validateArguments(Bundle args);

	/**
	 * True when the arguments describe the same content as the current ones.
	 */
	boolean compareArguments(Bundle args);

	/**
	 * The loader yields the T that is later passed to setData.
	 */
	AbstractLoader<T> makeLoader(Context context);

	/**
	 * Null drops the data.
	 */
	void setData(T data);

	boolean hasData();

	int getLoaderId();

	void onSaveInstanceState(Bundle args);
}
