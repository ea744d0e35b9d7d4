/*
 * Creates one shared UrlOverride on first request and keeps it in step with the web config: for
 * each of five event-detail feeds, a ConfigChangeManager listener replaces that feed's override
 * whenever a new URL for its config type arrives. Each override maps the configured data URL plus
 * the feed's URL part to the received URL plus the same part.
 */
package eu.ralravik.RalraVik_cz.net;

import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.webConfig.ConfigChangeManager;
import eu.ralravik.RalraVik_cz.data.webConfig.ConfigEntity;
import eu.ralravik.RalraVik_cz.data.webConfig.WebConfigModel;
import eu.ralravik.RalraVik_cz.net.updater.EventDetailFeeds;
import eu.ralravik.javalib.net.UrlOverride;

public class UrlOverrideFactory {
	private static UrlOverride urlOverride;

	private static void addOverrideListener(final ConfigEntity.ConfigTypes configType, final String urlPart) {
		ConfigChangeManager configChangeManager = WebConfigModel.getConfigChangeManager();
		configChangeManager.addListener(new ConfigChangeManager.ChangeListener() {
			// Source URL of this feed's current override; null until the first change.
			public String from;

			@Override
			public ConfigEntity.ConfigTypes configType() {
				return configType;
			}

			@Override
			public void onNetworkError() {

			}

			@Override
			public void onChange(String url) {
				// The old mapping is removed by the key it was added under, so a later change of
				// the data URL leaves no stale entry.
				if (from != null) {
					urlOverride.removeOverride(from);
				}
				// With data URL "D", part "/s" and new URL "N", requests for "D/s" go to "N/s".
				from = Config.get(Keys.DATA_URL) + urlPart;
				urlOverride.addOverride(from, url + urlPart);
			}
		});
	}

	public static UrlOverride getInstance() {

		// Listeners are registered only at creation, so each feed has one.
		if (UrlOverrideFactory.urlOverride == null) {
			UrlOverrideFactory.urlOverride = new UrlOverride();

			addOverrideListener(ConfigEntity.ConfigTypes.FEED_OVERRIDE_DETAIL_ODDS_COMPARISON, EventDetailFeeds.ODDS.getUrlPart());
			addOverrideListener(ConfigEntity.ConfigTypes.FEED_OVERRIDE_DETAIL_LIVE_ODDS, EventDetailFeeds.LIVE_ODDS.getUrlPart());
			addOverrideListener(ConfigEntity.ConfigTypes.FEED_OVERRIDE_DETAIL_SUMMARY, EventDetailFeeds.SUMMARY.getUrlPart());
			addOverrideListener(ConfigEntity.ConfigTypes.FEED_OVERRIDE_DETAIL_COMMON, EventDetailFeeds.COMMON.getUrlPart());
			addOverrideListener(ConfigEntity.ConfigTypes.FEED_OVERRIDE_DETAIL_PREMATCH_ODDS, EventDetailFeeds.PREMATCH_ODDS.getUrlPart());

		}

		return UrlOverrideFactory.urlOverride;
	}
}
