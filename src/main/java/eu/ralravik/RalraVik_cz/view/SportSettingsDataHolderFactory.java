/*
 * Turns the settings-screen Intent into a SportSettingsDataHolder with the layout resource and
 * action bar texts for that screen. factory reads the SettingsTypes value from the extras and
 * picks one private builder method per type. Each builder method fills a Builder with a translated
 * title and a layout id. The Builder is then wrapped unchanged by the holder.
 */
package eu.ralravik.RalraVik_cz.view;

import android.content.Intent;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.sportList.Sports;

public class SportSettingsDataHolderFactory {

	public static SportSettingsDataHolder factory(Intent intent) {

		SportSettingsDataHolder sportSettingsDataHolder = null;
		SportSettingsDataHolder.Builder dataHolder = null;
		// The extra is cast straight to SettingsTypes, so the caller must put a SettingsTypes
		// value under this key.
		SettingsTypes sportSettingType = (SettingsTypes) intent.getExtras().get("ATTRIBUTE_SETTING_TYPE");

		// Each of the three enum constants has its own case, and each builder method returns a new
		// Builder.
		switch (sportSettingType) {
			case SORT:
				dataHolder = getSportSortBuilder(intent);
				break;
			case NOTIFICATIONS:
				dataHolder = getSportNotificationsBuilder(intent);
				break;
			case NOTIFICATIONS_BY_SPORT:
				dataHolder = getSportNotificationsBySportBuilder(intent);
				break;
		}

		if (dataHolder != null) {
			sportSettingsDataHolder = new SportSettingsDataHolder(dataHolder);
		}

		return sportSettingsDataHolder;
	}

	private static SportSettingsDataHolder.Builder getSportNotificationsBuilder(Intent intent) {
		SportSettingsDataHolder.Builder builder = new SportSettingsDataHolder.Builder();
		builder.actionBarTitle = Translate.get("TRANS_NOTIFICATION_SETTINGS_NOTIFICATION_SETTINGS");
		builder.layoutResource = R.layout.settings_sport_notifications;
		return builder;
	}

	private static SportSettingsDataHolder.Builder getSportNotificationsBySportBuilder(Intent intent) {
		SportSettingsDataHolder.Builder builder = new SportSettingsDataHolder.Builder();
		// -1 is the default when the Intent has no sport id; it is passed unchanged to
		// Sports.getById, whose menu name becomes the title.
		int sportId = intent.getIntExtra("ATTRIBUTE_SPORT_ID", -1);
		builder.actionBarTitle = Sports.getById(sportId).getMenuName();
		// Only this screen uses a subtitle; the other two keep the Builder's empty-string default.
		builder.actionBarSubTitle = Translate.get("TRANS_NOTIFICATION_SETTINGS_NOTIFICATION_SETTINGS");
		builder.layoutResource = R.layout.settings_sport_notifications_by_sport;
		return builder;
	}

	private static SportSettingsDataHolder.Builder getSportSortBuilder(Intent i) {
		SportSettingsDataHolder.Builder builder = new SportSettingsDataHolder.Builder();
		builder.actionBarTitle = Translate.get("TRANS_PORTABLE_SETTINGS_POPULAR_SPORTS_ORDER");
		builder.layoutResource = R.layout.settings_sport_list;
		return builder;
	}

	public static class SportSettingsDataHolder {

		/**
		 * The holder keeps the Builder object itself, so later writes to its fields show through
		 * the getters.
		 */
		private final Builder data;

		public SportSettingsDataHolder(Builder data) {
			this.data = data;
		}

		public int getLayoutResource() {
			return data.layoutResource;
		}

		public String getActionBarTitle() {
			return data.actionBarTitle;
		}

		public String getActionBarSubTitle() {
			return data.actionBarSubTitle;
		}

		/**
		 * Both texts default to "", so a type that sets neither returns empty strings, not null.
		 */
		public static class Builder {

			public int layoutResource;
			String actionBarTitle = "";
			String actionBarSubTitle = "";

			SportSettingsDataHolder build() {
				return new SportSettingsDataHolder(this);
			}

		}
	}

	public enum SettingsTypes {
		SORT, NOTIFICATIONS, NOTIFICATIONS_BY_SPORT
	}

}
