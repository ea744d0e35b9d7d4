/*
 * Shows one sport as a settings row with its menu name and an "enabled / allowed" count of
 * notification settings. The counts are read from the PushNotificationSettings singleton on each
 * bind. The view holder also records the sport id, and its public getter lets code holding the
 * row's tag find which sport the row shows.
 */
package eu.ralravik.RalraVik_cz.view.settings.notifications;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.data.SportEntity;
import eu.ralravik.RalraVik_cz.data.pushNotificationSettings.PushNotificationSettings;
import eu.ralravik.RalraVik_cz.view.list.DataAdapter;
import eu.ralravik.RalraVik_cz.view.settings.SettingsListviewItems;

/**
 * sport section
 */
public class SportItem implements DataAdapter.AdapterItem {

    private final SportEntity sport;

    /**
     * Stored as the row view's tag. sportId is rewritten on every bind, so a recycled view reports
     * the sport it currently shows.
     */
    public static class SportItemViewHolder {
        int sportId;
        TextView sportName;
        TextView sportSettingsCount;

        public int getSportId() {
            return sportId;
        }
    }

    public SportItem(SportEntity sport) {
        this.sport = sport;
    }

    @Override
    public long getId() {
        return sport.getId();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        SportItemViewHolder holder;
        // A view is reused only when its tag is this holder type; any other view triggers a fresh
        // inflate of the sport row layout.
        if (convertView == null || !(convertView.getTag() instanceof SportItemViewHolder)) {
            convertView = inflater.inflate(R.layout.settings_sport_notification_list_item, parent, false);
            holder = new SportItemViewHolder();
            holder.sportName = (TextView) convertView.findViewById(R.id.sport_name);
            holder.sportSettingsCount = (TextView) convertView.findViewById(R.id.sport_settings_count);
            convertView.setTag(holder);
        } else {
            holder = (SportItemViewHolder) convertView.getTag();
        }
        holder.sportName.setText(sport.getMenuName());
        PushNotificationSettings settings = PushNotificationSettings.getInstance();
        // The counts are fetched at bind time, so new numbers appear once the adapter rebinds the
        // row. For example, 3 enabled out of 5 allowed reads "3 / 5".
        holder.sportSettingsCount.setText(settings.getEnabledCount(sport.getSport()) + " / " + settings.getAllowedCount(sport.getSport()));
        holder.sportId = sport.getId();
        return convertView;
    }

    @Override
    public int getViewType() {
        return SettingsListviewItems.ViewTypes.SPORT_ITEM.getId();
    }

    @Override
    public boolean isSticky() {
        return false;
    }
}
