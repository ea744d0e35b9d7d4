/*
 * Registers app-wide listeners on the shared config change manager. The two version-check types
 * feed the unsupported-version reporter at HARD or SOFT level. The www-modal type queues an
 * activity task that opens a web view with the received URL. Because addListener delivers cached
 * values at once, calling register after a config load still applies those values.
 */
package eu.ralravik.RalraVik_cz.data.webConfig;

import android.content.Intent;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.LsFragmentActivity;
import eu.ralravik.RalraVik_cz.WebViewInfo;
import eu.ralravik.RalraVik_cz.utils.UnsupportedVersionReporter;

public class GlobalCallbacks {
	/**
	 * Each call adds new anonymous listener objects, which are distinct set members, so calling
	 * this twice makes every change fire twice.
	 */
	public static void register() {
		registerWebViewInfoCallback();
		registerUnsuportedVersionReporterCallbacks();
	}

	private static void registerUnsuportedVersionReporterCallbacks() {

		WebConfigModel.getConfigChangeManager().addListener(
				new ConfigChangeManager.ChangeListener() {
					@Override
					public ConfigEntity.ConfigTypes configType() {
						return ConfigEntity.ConfigTypes.VERSION_CHECK_HARD;
					}

					@Override
					public void onChange(String data) {
						// data may be null and is passed to the reporter unchanged.
						UnsupportedVersionReporter.setReportUnsupportedVersionActivityTask(UnsupportedVersionReporter.Level.HARD, data);
					}

					@Override
					public void onNetworkError() {
					}
				}
		);

		WebConfigModel.getConfigChangeManager().addListener(
				new ConfigChangeManager.ChangeListener() {
					@Override
					public ConfigEntity.ConfigTypes configType() {
						return ConfigEntity.ConfigTypes.VERSION_CHECK_SOFT;
					}

					@Override
					public void onChange(String data) {
						UnsupportedVersionReporter.setReportUnsupportedVersionActivityTask(UnsupportedVersionReporter.Level.SOFT, data);
					}

					@Override
					public void onNetworkError() {
					}
				}
		);
	}

	private static void registerWebViewInfoCallback() {
		WebConfigModel.getConfigChangeManager().addListener(
				new ConfigChangeManager.ChangeListener() {
					@Override
					public ConfigEntity.ConfigTypes configType() {
						return ConfigEntity.ConfigTypes.WWW_MODAL;
					}

					@Override
					public void onChange(final String url) {

						// A null URL leaves the app as it is; only a non-null value queues the
						// task.
						if(url != null) {
							LsFragmentActivity.ActivityTaskQueue.addTask(new LsFragmentActivity.ActivityTaskQueue.Task() {
								@Override
								public void run(LsFragmentActivity activity) {
									// The task replaces the current screen: it clears the
									// activities above the target, passes the URL as an extra,
									// finishes the current activity and signals that the app is
									// closing.
									Intent i = new Intent(activity, WebViewInfo.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									i.putExtra("WEBVIEWINFO_ARG_URL", url);
									activity.startActivity(i);
									activity.finish();
									App.getInstance().appClosing();
								}
							});
						}
					}

					@Override
					public void onNetworkError() {

					}
				}
		);
	}
}
