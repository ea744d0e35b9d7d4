/*
 * Holds one configuration item as received: a raw type key, a string payload and optional package
 * and min/max version bounds, alongside the enum of known config types keyed by their string
 * names. getType maps the stored key to a constant through ConfigTypes.getByType, so a key missing
 * from the enum yields null, which WebConfigModel.runCallbacks skips.
 */
package eu.ralravik.RalraVik_cz.data.webConfig;

public class ConfigEntity {

	/**
	 * Each constant carries the string key matched against an entity's stored type; keys must stay
	 * unique, because getByType returns the first constant that matches.
	 */
	public enum ConfigTypes {
		WWW_MODAL("www-modal"),
		ODDS_ENABLE("global-odds-enabled"),
		DETAIL_ODDS_COMPARISON_ENABLE("detail-odds-comparison-enabled"),
		DETAIL_ODDS_AFFILIATE_ENABLE("detail-odds-affiliate-enabled"),
		DETAIL_ODDS_BETSLIP_ENABLE("detail-odds-betslip-enabled"),
		DETAIL_ODDS_ENABLE("detail-odds-enabled"),
		DETAIL_ODDS_LIVE_ENABLE("detail-odds-live-enabled"),
		DETAIL_ODDS_LIVE_BET_BUTTON_ENABLE("detail-odds-live-bet-button-enabled"),
		DETAIL_BROADCASTING_ENABLE("detail-broadcasting-enabled"),
		DETAIL_BROADCASTING_BOOKMAKERS_DISABLE("detail-broadcasting-bookmakers-disabled"),
		VERSION_CHECK_SOFT("version-check-soft"),
		VERSION_CHECK_HARD("version-check-hard"),
		SELF_UPDATE_APP("apk-self-update"),
		CONFIG_LOAD_FINISHED("config-load-finished"),
		DATA_DOMAIN_OVERRIDE("data-domain-override"),
		DATA_SHARE_DOMAIN("share-domain"),
		PARTICIPANT_LOGO_ENABLED("participant-logo-enabled"),
		FEED_OVERRIDE_DETAIL_ODDS_COMPARISON("feed-url-override_df_od"),
		FEED_OVERRIDE_DETAIL_LIVE_ODDS("feed-url-override_df_lod"),
		ODDS_BOOKMAKER_ID("odds-bookmaker-id"),
		FEED_OVERRIDE_DETAIL_SUMMARY("feed-url-override_df_su"),
		FEED_OVERRIDE_DETAIL_COMMON("feed-url-override_dc"),
		FEED_OVERRIDE_DETAIL_PREMATCH_ODDS("feed-url-override_df_eod")
		,
		;
		private String type;
		ConfigTypes(String type) {
			this.type = type;
		}

		public String getType() {
			return type;
		}

		/**
		 * Linear search over all constants; an unknown or null key returns null, since equals with
		 * a null argument is false.
		 */
		public static ConfigTypes getByType(String type) {
			for(ConfigTypes configType: values()) {
				if(configType.type.equals(type))
					return configType;
			}
			return null;
		}
	}


	private String data;
	/**
	 * Raw key exactly as set; it may hold a string that matches no ConfigTypes constant.
	 */
	private String type;
	private String packageName;
	private String versionMax;
	private String versionMin;

	public String getData() {
		return data;
	}

	public String getPackage() {
		return packageName;
	}

	/**
	 * Resolved on every call rather than stored, so setType can accept any string.
	 */
	public ConfigTypes getType() {
		return ConfigTypes.getByType(type);
	}

	public String getVersionMax() {
		return versionMax;
	}

	public String getVersionMin() {
		return versionMin;
	}
	public void setData(String data) {
		this.data = data;
	}

	public void setPackage(String packageName) {
		this.packageName = packageName;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVersionMax(String versionMax) {
		this.versionMax = versionMax;
	}

	public void setVersionMin(String versionMin) {
		this.versionMin = versionMin;
	}
}
