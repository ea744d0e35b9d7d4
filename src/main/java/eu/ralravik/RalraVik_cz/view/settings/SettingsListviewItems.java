/*
 * Builds the rows of the sport settings lists for a DataAdapter. fillListWithSports walks the
 * sports in order, optionally filtered. It asks a ListItemGetters for a header and one row per
 * popular sport, then a second header and rows for the remaining sports. CheckItem and Header are
 * reusable row types that bind recycled views through tagged view holders. ViewTypes gives the
 * type ids the adapter sees.
 */
package eu.ralravik.RalraVik_cz.view.settings;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.data.SportEntity;
import eu.ralravik.RalraVik_cz.data.SportListEntity;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.view.list.DataAdapter;
import eu.ralravik.RalraVik_cz.view.list.SortableListView;

import java.util.List;

public class SettingsListviewItems {

    public static void fillListWithSports(List<DataAdapter.AdapterItem> target, SportListEntity sportListEntity,
                                          ListItemGetters itemGetters) {
        fillListWithSports(target, sportListEntity, itemGetters, null);
    }

    public static void fillListWithSports(List<DataAdapter.AdapterItem> target, SportListEntity sportListEntity,
                                          ListItemGetters itemGetters, SportFilter hasSportNotificationsFilter) {
        // Uses the entity's sorted list when it has popular sports; otherwise it asks the entity
        // to set and return its default ordering.
        List<SportEntity> sports = sportListEntity.hasPopularSports() ? sportListEntity.getSortedSports() : sportListEntity.setAndGetDefaultSortedSports();
        target.add(itemGetters.getHeader());
        // Flips once, at the first unpopular sport that passes the filter; from then on every
        // sport, popular or not, goes through getOtherItem. For [P1, P2, U1, U2] with the P sports
        // popular, the result is header, P1, P2, other header, U1, U2.
        boolean unpopularStarted = false;
        for (SportEntity sport : sports) {
            // Filtered sports are skipped before the section check, so the other header appears
            // only if at least one unpopular sport passes.
            if (hasSportNotificationsFilter != null && !hasSportNotificationsFilter.isAllowed(sport.getSport())) {
                continue;
            }
            if (!unpopularStarted && !sport.isPopular()) {
                unpopularStarted = true;
                target.add(itemGetters.getOtherHeader());
            }
            if (!unpopularStarted) {
                target.add(itemGetters.getItem(sport));
            } else {
                target.add(itemGetters.getOtherItem(sport));
            }
        }
    }

    /**
     * Placeholder row with a fixed id, whose view is a fresh empty View on every call; its type 0
     * equals SECTION_HEADER's id.
     */
    public static DataAdapter.AdapterItem makeEmptyRow(final Context context, final long id) {
        return new DataAdapter.AdapterItem() {
            @Override
            public long getId() {
                return id;
            }

            @Override
            public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
                return new View(context);
            }

            @Override
            public int getViewType() {
                return 0;
            }

            @Override
            public boolean isSticky() {
                return false;
            }
        };
    }

    /**
     * Row with a name label and a switch. Subclasses supply the text, the checked state and the
     * reaction to a toggle.
     */
    public static abstract class CheckItem implements DataAdapter.AdapterItem {

        public abstract String getName();

        public abstract boolean isChecked();

        public abstract void onCheckedChanged(boolean newCheckedValue);

        /**
         * Null gives a non-clickable name on a flat gray background; a non-null listener makes the
         * name clickable and uses the selector background.
         */
        protected View.OnClickListener getOnItemClickListener() {
            return null;
        }

        @Override
        public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A recycled view is reused only when its tag is this holder type; any other view,
            // such as a bare placeholder row, is replaced by a fresh inflate.
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                convertView = inflater.inflate(R.layout.settings_sport_notification_by_sport_list_item, parent, false);
                vh = new ViewHolder();
                vh.settingName = (TextView) convertView.findViewById(R.id.setting_name);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            View.OnClickListener listener = getOnItemClickListener();
            if (listener != null) {
                vh.settingName.setOnClickListener(listener);
                convertView.setBackgroundResource(R.drawable.sport_list_bg_sport_selector);
            } else {
                vh.settingName.setOnClickListener(null);
                convertView.setBackgroundColor(ContextCompat.getColor(convertView.getContext(), R.color.gray8));
            }
            vh.switchButton = (CompoundButton) convertView.findViewById(R.id.setting_enabled);
            // The listener is removed before syncing the switch, so binding a recycled row to this
            // item does not fire onCheckedChanged with the state of the row it showed before.
            vh.switchButton.setOnCheckedChangeListener(null);
            vh.settingName.setText(this.getName());
            if (vh.switchButton.isChecked() != isChecked()) {
                vh.switchButton.setChecked(isChecked());
            }
            // Reattached only after the switch shows this item's state, so only user toggles reach
            // onCheckedChanged.
            vh.switchButton.setOnCheckedChangeListener(onCheckedChangedListener);

            return convertView;
        }

        private CompoundButton.OnCheckedChangeListener onCheckedChangedListener =
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        CheckItem.this.onCheckedChanged(isChecked);
                    }
                };

        @Override
        public boolean isSticky() {
            return false;
        }

        @Override
        public int getViewType() {
            return ViewTypes.CHECK_ITEM.getId();
        }

        private static class ViewHolder {
            TextView settingName;
            public CompoundButton switchButton;
        }
    }

    /**
     * Section title row that is sticky and returns true for both hitFromTop and hitFromBottom as a
     * SortableListView.SortAreaDelimiter.
     */
    public static class Header implements DataAdapter.AdapterItem, SortableListView.SortAreaDelimiter {

        final long id;
        final String label;

        protected Header(long id, String label) {
            this.id = id;
            this.label = label;
        }

        @Override
        public long getId() {
            return this.id;
        }

        @Override
        public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            HeaderViewHolder viewHolder;

            if (convertView != null && convertView.getTag() instanceof HeaderViewHolder) {
                viewHolder = (HeaderViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.settings_sport_list_header, parent, false);
                viewHolder = new HeaderViewHolder();
                viewHolder.headerLabel = (TextView) convertView.findViewById(R.id.header_label);
                convertView.setTag(viewHolder);
            }

            viewHolder.headerLabel.setText(label);

            return convertView;
        }

        @Override
        public boolean isSticky() {
            return true;
        }

        @Override
        public int getViewType() {
            return ViewTypes.SECTION_HEADER.getId();
        }

        @Override
        public boolean hitFromTop() {
            return true;
        }

        @Override
        public boolean hitFromBottom() {
            return true;
        }

        public static class HeaderViewHolder {
            TextView headerLabel;
            View topBorder;
        }

    }

    /**
     * Supplies the four row kinds fillListWithSports places: the main header and popular-sport
     * rows, then the other header and the rows for the rest.
     */
    public static abstract class ListItemGetters {

        public abstract DataAdapter.AdapterItem getHeader();

        public abstract DataAdapter.AdapterItem getOtherHeader();

        public abstract DataAdapter.AdapterItem getItem(SportEntity sport);

        public abstract DataAdapter.AdapterItem getOtherItem(SportEntity sport);

    }

    public static Header makeHeader(long id, String label) {
        return new Header(id, label);
    }

    public interface SportFilter {
        boolean isAllowed(Sport sport);
    }

    public enum ViewTypes {
        SECTION_HEADER, CHECK_ITEM, SPORT_ITEM;

        final int id;

        /**
         * Ids are the ordinals, so SECTION_HEADER, CHECK_ITEM and SPORT_ITEM are 0, 1 and 2, and
         * reordering the constants changes the view type ids.
         */
        ViewTypes() {
            id = ordinal();
        }

        public int getId() {
            return id;
        }
    }
}
