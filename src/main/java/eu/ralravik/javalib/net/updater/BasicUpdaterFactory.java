/*
 * Static factory that wraps an implementation in BasicUpdaterImpl; the private constructor
 * prevents instances.
 */
package eu.ralravik.javalib.net.updater;

public final class BasicUpdaterFactory {

	private BasicUpdaterFactory() {
	}

	public static <T> BasicUpdater<T> make(UpdaterImplementation<T> updaterImplementation) {
		return new BasicUpdaterImpl<T>(updaterImplementation);
	}
}
