/*
 * Lets the user drag sports into a custom order and mark sports as popular. setupListView shows a
 * loading dialog and asks the shared sport list for data. When the data arrives, rows are built as
 * a spacer, then a popular-sports header with draggable SportItem rows, then an other-sports
 * header with NotSortableSportItem rows. The same row list is handed to both the sortable view and
 * its adapter. After a drag ends or a popular toggle is answered, updateItemsSort writes each
 * sport's position from the view's current order, requests a rebuild and regenerates the rows;
 * onStop saves the resulting order.
 */
package eu.ralravik.RalraVik_cz;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import eu.ralravik.RalraVik_cz.data.SportEntity;
import eu.ralravik.RalraVik_cz.data.SportListEntity;
import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.utils.SharedToast;
import eu.ralravik.RalraVik_cz.view.dialog.DialogManager;
import eu.ralravik.RalraVik_cz.view.list.DataAdapter;
import eu.ralravik.RalraVik_cz.view.list.SortableListView;
import eu.ralravik.RalraVik_cz.view.settings.SettingsListviewItems;

import java.util.ArrayList;
import java.util.List;

/**
 * Sport list sorting overview activity
 *
 * This allows user to adjust which sports are listed first (i.e generates custom order of sports)
 *
 */
public class SportSortActivity extends SettingsSportAbstractActivity {

    private DataAdapter<DataAdapter.AdapterItem> sportAdapter;

    private SortableListView sportSortListView;

    private SportListEntity sportListEntity;

    private SportListEntity.SharedUpdaterCallbacks sportListCallbacks;

    /**
     * Both locks are keyed by this class. The loading one is shown in setupListView and hidden
     * once data arrives; the other is shown on a network error.
     */
    private DialogManager.DialogLock	loadingDialogLock		= new DialogManager.DialogLock(this.getClass(), DialogManager.Types.LOADING);
    private DialogManager.DialogLock	dialogLock				= new DialogManager.DialogLock(this.getClass(), DialogManager.Types.NETWORK_ERROR);

    private List<DataAdapter.AdapterItem> getListItems() {
        List<DataAdapter.AdapterItem> rs = new ArrayList<DataAdapter.AdapterItem>();

        // Adding some space on top so that we have space to drag first item if we need
        rs.add(SettingsListviewItems.makeEmptyRow(getApplicationContext(), 999L));

        // The getters decide the row types. Sports passed to getItem become draggable rows, sports
        // passed to getOtherItem become rows without a drag handle, and each group gets its own
        // translated header.
        SettingsListviewItems.fillListWithSports(rs, sportListEntity, new SettingsListviewItems.ListItemGetters() {
            @Override
            public DataAdapter.AdapterItem getHeader() {
                return SettingsListviewItems.makeHeader(1000L, Translate.get("TRANS_PORTABLE_POPULAR_SPORTS"));
            }

            @Override
            public DataAdapter.AdapterItem getItem(SportEntity sport) {
                return new SportItem(sport);
            }

            @Override
            public DataAdapter.AdapterItem getOtherHeader() {
                return SettingsListviewItems.makeHeader(1001L, Translate.get("TRANS_PORTABLE_OTHER_SPORTS_AZ"));
            }

            @Override
            public DataAdapter.AdapterItem getOtherItem(SportEntity sport) {
                return new NotSortableSportItem(sport);
            }
        });

        return rs;
    }

    private void updateItemsSort() {
        // Reads the order from the list view's items, which reflect the drag. Indices are assigned
        // before the rebuild so that the regenerated rows follow the new order.
        updateSportOrder(sportSortListView.getItems());
        sportListEntity.requestRebuild();
        sportAdapter.setItems(getListItems());
        sportAdapter.notifyDataSetChanged();
    }

    private void updateSportOrder(List<? extends DataAdapter.AdapterItem> list) {
        int i = 0;
        // NotSortableSportItem extends SportItem, so every sport row is numbered and only the
        // spacer and headers are skipped; for rows [spacer, header, A, B, header, C], A gets 0, B
        // gets 1 and C gets 2.
        for (DataAdapter.AdapterItem adapterItem : list) {
            if (adapterItem instanceof SportItem) {
                SportEntity se = ((SportItem) adapterItem).sport;
                se.setOrderInList(i++);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventListEntity.restoreAll();
        // The order assigned by updateItemsSort is persisted when the screen stops.
        SportListEntity.saveSportSort(sportListEntity);
    }

    @Override
    protected void setupListView() {
        getResources();

        sportSortListView = (SortableListView) findViewById(R.id.sortable_listview);

        prepareListView(sportSortListView);

        sportSortListView.setSortListener(new SortableListView.SortListener() {
            @Override
            public void onStart(View item) {
                // Marks the handle pressed while a drag runs; getView clears the pressed state
                // when the row is bound again.
                SportSortItemViewHolder holder = (SportSortItemViewHolder) item.getTag();
                holder.sortHandler.setPressed(true);
            }

            @Override
            public void onFinish() {
                updateItemsSort();
            }
        });

        // Stays visible until onLoadFinished hides it.
        showDialog(loadingDialogLock);

        // Held in a field: the shared updater keeps its callbacks only weakly.
        sportListEntity = SportListEntity.updateSharedInstance(sportListCallbacks = new SportListEntity.SharedUpdaterCallbacks() {
            @Override
            public void onLoadFinished(SportListEntity data) {
                // Replaces the instance returned by updateSharedInstance with the loaded data
                // before rows are built from it.
                sportListEntity = data;

                List<DataAdapter.AdapterItem> sportItems = getListItems();
                sportAdapter = new SortableListView.Adapter<DataAdapter.AdapterItem>(SportSortActivity.this, sportItems, SettingsListviewItems.ViewTypes.values().length);
                // The list view receives the same list as the adapter, and updateItemsSort later
                // reads that list back through getItems.
                sportSortListView.setItems(sportItems);
                sportSortListView.setAdapter(sportAdapter);

                hideDialog(loadingDialogLock);
            }

            @Override
            public void onRefresh() {
                // pass
            }

            @Override
            public void onNetworkError() { showDialog(dialogLock); }

            @Override
            public void onRestart() {
                // pass
            }
        });
    }

    /**
     * Caches a sport row's views in the row's tag, where both getView and setOnTouchView read them
     * back.
     */
    private static class SportSortItemViewHolder {
        TextView sportName;
        ToggleButton popularSortToggle;
        View sortHandler;
    }

    /**
     * Drag-enabled row for one sport, identified in the adapter by the sport's id.
     */
    private class SportItem implements  DataAdapter.AdapterItem, SortableListView.CustomSortHandlerView {
        private final SportEntity sport;

        SportItem(SportEntity sport) { this.sport = sport; }

        @Override
        public boolean isSticky() { return false; }

        @Override
        public int getViewType() { return SettingsListviewItems.ViewTypes.SPORT_ITEM.getId(); }

        @Override
        public long getId() {
            return sport.getId();
        }

        @Override
        public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            SportSortItemViewHolder holder = null;
            View row;

            // A recycled view is reused only when its tag is this holder type; any other view is
            // replaced by a freshly inflated row.
            if (convertView != null && (convertView.getTag() instanceof SportSortItemViewHolder)) {
                row = convertView;
                holder = (SportSortItemViewHolder) convertView.getTag();
            }
            else {
                row = inflater.inflate(R.layout.settings_sport_list_item, parent, false);
                holder = new SportSortItemViewHolder();

                holder.sportName = (TextView) row.findViewById(R.id.sport_name);
                holder.popularSortToggle = (ToggleButton) row.findViewById(R.id.top_league_toggle);
                holder.sortHandler = row.findViewById(R.id.sort_handler);

                row.setTag(holder);
            }

            // Reset on every bind because a recycled row may come from a NotSortableSportItem,
            // which hides the handle, or from a finished drag that left it pressed.
            holder.sortHandler.setVisibility(View.VISIBLE);
            holder.sortHandler.setPressed(false);

            holder.sportName.setText(sport.getMenuName());

            holder.popularSortToggle.setTextOn(""); // do not display on/off text
            holder.popularSortToggle.setTextOff("");
            // The listener is removed before setChecked so that binding the current state does not
            // open the confirmation dialog.
            holder.popularSortToggle.setOnCheckedChangeListener(null);
            holder.popularSortToggle.setChecked(sport.isPopular());
            holder.popularSortToggle.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                            // show dialog
                            String questionText;
                            String confirmText;

                            // isChecked is the state the user switched to, so the dialog asks to
                            // add when the toggle became checked and to remove otherwise.
                            if (isChecked) {
                                questionText = Translate.get("TRANS_PORTABLE_SETTINGS_REALLY_ADD_POPULAR_SPORT");
                                confirmText = Translate.get("TRANS_PORTABLE_SETTINGS_POPULAR_SPORT_CONFIRM_ADD");
                            } else {
                                questionText = Translate.get("TRANS_PORTABLE_SETTINGS_REALLY_REMOVE_POPULAR_SPORT");
                                confirmText = Translate.get("TRANS_PORTABLE_SETTINGS_POPULAR_SPORT_CONFIRM_REMOVE");
                            }

                            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            // user clicked the confirm button
                                            sport.setPopular(isChecked);
                                            SharedToast.showText(isChecked ?
                                                            Translate.get("TRANS_PORTABLE_TOOLTIP_ADDED_TO_POPULAR_SPORTS") :
                                                            Translate.get("TRANS_PORTABLE_TOOLTIP_REMOVED_FROM_POPULAR_SPORTS")
                                            );
                                            break;
                                        default:
                                            break;
                                    }
                                    // Runs for every button, and the cancel listener does the
                                    // same, so rows are always rebuilt from sport.isPopular(). A
                                    // declined change therefore shows the toggle back in its old
                                    // state.
                                    updateItemsSort();
                                }
                            };

                            DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    updateItemsSort();
                                }
                            };

                            LsFragmentActivity.showAnswerDialog(
                                    SportSortActivity.this, questionText, confirmText,
                                    Translate.get("TRANS_PORTABLE_BUTTON_NO"),
                                    onClickListener, onClickListener, onCancelListener
                            );
                        }
                    }
            );

            return row;
        }

        /**
         * Only the handle receives the list's drag touch listener, so a drag starts from the
         * handle and not from the name or the toggle.
         */
        @Override
        public void setOnTouchView(View touchDetectView, View.OnTouchListener onTouchListener) {
            SportSortItemViewHolder holder = (SportSortItemViewHolder) touchDetectView.getTag();
            holder.sortHandler.setOnTouchListener(onTouchListener);
        }

    }

    /**
     * Marked NotSortable for the list view and drawn without a handle. It is still a SportItem, so
     * updateSportOrder numbers it too.
     */
    private class NotSortableSportItem extends SportItem implements SortableListView.NotSortable {
        NotSortableSportItem(SportEntity sport) { super(sport); }

        @Override
        public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            View row = super.getView(inflater, convertView, parent);
            SportSortItemViewHolder holder = (SportSortItemViewHolder) row.getTag();
            holder.sortHandler.setVisibility(View.GONE);
            return row;
        }
    }
}
