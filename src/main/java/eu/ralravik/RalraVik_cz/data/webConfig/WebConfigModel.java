/*
 * Fetches the web config list through an updater on the UI thread and hands each item to the
 * config change manager. checkWebConfigDownload registers the caller, then either replays the
 * cache while the last check is within the TTL or starts a download. On load, items that pass
 * validate are first cached and then pushed to matching listeners. Static flags mark a running
 * check so that later calls only register, and stopChecking resets the check time when nothing was
 * saved.
 */
package eu.ralravik.RalraVik_cz.data.webConfig;

import android.os.Looper;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.net.updater.UpdaterFactory;
import eu.ralravik.javalib.net.updater.Updater;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebConfigModel {
	private static final long DATA_VALID_TTL = WebConfigValidResolver.getTTL();
	private static long lastConfigCheckTime;
	private static Updater<List<ConfigEntity>> updater;
	private static boolean checkingInProgress;
	private static boolean dataSaved;
	private static ConfigChangeManagerImpl configChangeManager = new ConfigChangeManagerImpl();
	private final List<ConfigEntity> dataModel;
	/**
	 * Filled for every type, run once and cleared between the cache pass and the notify pass.
	 */
	private final Map<ConfigEntity.ConfigTypes, Callbacks> callbacks = new HashMap<>();

	private WebConfigModel(List<ConfigEntity> dataModel) {
		this.dataModel = dataModel;
	}

	private static void addConfigChangeCallbacks(final WebConfigModel webConfigModel) {
		for (final ConfigEntity.ConfigTypes configType : ConfigEntity.ConfigTypes.values()) {
			webConfigModel.setCallback(configType, new Callbacks() {
				@Override
				public void run(ConfigEntity data) {
					configChangeManager.notifyConfigChange(configType, data);
				}
			});
		}
	}

	private static void addDataToCacheCallbacks(WebConfigModel webConfigModel) {
		for (final ConfigEntity.ConfigTypes configType : ConfigEntity.ConfigTypes.values()) {
			webConfigModel.setCallback(configType, new Callbacks() {
				@Override
				public void run(ConfigEntity data) {
					configChangeManager.addToDataCache(data);
				}
			});
		}
	}

	private static void checkThread() {
		if (Looper.myLooper() != Looper.getMainLooper())
			throw new IllegalAccessError("WebConfigModel can be accessed only from ui thread");
	}

	public static void checkWebConfig(ConfigChangeManager.ChangeListener callback) {
		checkThread();

		// With anything cached, the caller gets onChange(null) as a signal that config is
		// available, not the data itself.
		if (configChangeManager.hasCachedData())
			callback.onChange(null);
		else
			checkWebConfigDownload(callback);

	}

	public static void checkWebConfigDownload(ConfigChangeManager.ChangeListener responseHandler) {
		checkThread();
		// Added without cache replay; the handler is reached only by the replay or notify pass
		// below, and only for items of its own configType.
		getConfigChangeManager().addListenerWithoutCache(responseHandler);
		if (!checkingInProgress) {
			if (System.currentTimeMillis() - lastConfigCheckTime <= DATA_VALID_TTL) {
				getConfigChangeManager().runCallbacksFromDataCache();
			} else {
				lastConfigCheckTime = System.currentTimeMillis();
				checkingInProgress = true;
				dataSaved = false;
				updater = UpdaterFactory.makeWebViewInfoUpdater();
				updater.addCallbacks(new eu.ralravik.javalib.net.updater.Callbacks<List<ConfigEntity>>() {
					@Override
					public void onLoadFinished(List<ConfigEntity> data) {
						if (data != null) {
							WebConfigModel webConfig = new WebConfigModel(data);

							// Caches every valid item first, so listeners notified in the second
							// pass, and any added later through addListener, see the full set.
							addDataToCacheCallbacks(webConfig);
							webConfig.runCallbacks();
							webConfig.clearCallbacks();

							dataSaved = true;

							// dataSaved is already true here, so lastConfigCheckTime is kept and
							// calls within the TTL replay the cache.
							WebConfigModel.stopChecking();

							addConfigChangeCallbacks(webConfig);
							webConfig.runCallbacks();
							webConfig.clearCallbacks();
						} else {
							// dataSaved is still false, so stopping resets the check time to 0 and
							// the next call downloads again.
							WebConfigModel.stopChecking();
						}
					}

					@Override
					public void onNetworkError() {
						configChangeManager.runFailCallbacks();
					}

					@Override
					public void onRefresh() { }

					@Override
					public void onRestart() { }
				});
				updater.start();
			}
		} else if(updater != null && updater.isInNetworkError()) {
			configChangeManager.runFailCallbacks();
		}
	}

	private void clearCallbacks() {
		callbacks.clear();
	}

	public static ConfigChangeManager getConfigChangeManager() {
		return configChangeManager;
	}

	private void runCallbacks() {
		for (ConfigEntity configEntity : dataModel) {
			ConfigEntity.ConfigTypes type = configEntity.getType();
			if (type != null && callbacks.containsKey(type) && validate(configEntity))
				callbacks.get(configEntity.getType()).run(configEntity);
		}
	}

	private void setCallback(ConfigEntity.ConfigTypes configType, Callbacks callback) {
		callbacks.put(configType, callback);
	}

	public static void stopChecking() {
		checkThread();
		if (updater != null && checkingInProgress && updater.isStarted()) {
			updater.stop();
			checkingInProgress = false;
			if (!dataSaved)
				lastConfigCheckTime = 0;
		}
	}

	private boolean validate(ConfigEntity configEntity) {
		String versionMin = configEntity.getVersionMin();
		String versionMax = configEntity.getVersionMax();
		// Strips trailing non-digit characters from the version name, for example "4.2.1-beta"
		// becomes "4.2.1".
		String version = App.getInstance().getPackageVersion().getName().replaceAll("[^0-9]*$", "");
		String targetPackage = configEntity.getPackage();
		int minComparison = -10, maxComparison = -10;
		if (versionMin != null)
			minComparison = Common.compareVersions(version, versionMin);

		if (versionMax != null)
			maxComparison = Common.compareVersions(version, versionMax);

		// An item applies only if its package is null or equals this app's package, the comparison
		// with versionMin is 0 or 1, and the comparison with versionMax is 0 or -1. A null bound
		// is not checked, so the -10 start values are never read.
		if (targetPackage == null || targetPackage.equals(App.getInstance().getPackageName()))
			if (versionMin == null || minComparison == 0 || minComparison == 1)
				if (versionMax == null || maxComparison == 0 || maxComparison == -1)
					return true;

		return false;

	}

	private interface Callbacks {
		public void run(ConfigEntity data);
	}


}
