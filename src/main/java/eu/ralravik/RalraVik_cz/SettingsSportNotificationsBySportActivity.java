/*
 * Shows the notification toggles for a single sport, identified by the ATTRIBUTE_SPORT_ID extra.
 * onCreate resolves the sport before calling super.onCreate. getListItems builds a spacer, a
 * header containing the sport's menu name, and one NotificationCheckItem for each SettingsHolder
 * that PushNotificationSettings allows for that sport. Every check item shares one listener that
 * refreshes the adapter.
 */
package eu.ralravik.RalraVik_cz;

import android.os.Bundle;

import eu.ralravik.RalraVik_cz.data.pushNotificationSettings.PushNotificationSettings;
import eu.ralravik.RalraVik_cz.data.pushNotificationSettings.SettingsHolder;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.view.list.CustomListView;
import eu.ralravik.RalraVik_cz.view.list.DataAdapter;
import eu.ralravik.RalraVik_cz.view.settings.SettingsListviewItems;
import eu.ralravik.RalraVik_cz.view.settings.notifications.NotificationCheckItem;

import java.util.ArrayList;
import java.util.List;

public class SettingsSportNotificationsBySportActivity extends SettingsSportAbstractActivity {

    public List<DataAdapter.AdapterItem> getListItems() {

        List<DataAdapter.AdapterItem> list = new ArrayList<>();
        PushNotificationSettings pushNotificationSettings = PushNotificationSettings.getInstance();

        list.add(SettingsListviewItems.makeEmptyRow(getApplicationContext(), 999));
        list.add(SettingsListviewItems.makeHeader(1000,
                sport.getMenuName() + " - " + Translate.get("TRANS_NOTIFICATION_SETTINGS_NOTIFICATION_SETTINGS")));

        NotificationCheckItem.DataChangeListener dataChangeListener = new NotificationCheckItem.DataChangeListener() {
            @Override
            public void notifyDataSetChanged() {
                // Uses the field that setupListView assigns right after the items are built.
                sportAdapter.notifyDataSetChanged();
            }
        };

        // The number of toggle rows equals the number of holders getAllowed returns for this
        // sport. If it returns none, only the spacer and header appear.
        for (SettingsHolder settingsHolder: pushNotificationSettings.getAllowed(sport)) {
            list.add(new NotificationCheckItem(settingsHolder, dataChangeListener, this));
        }

        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The id comes from the extra that the global settings screen adds when a sport row is
        // tapped.
        this.sport = Sports.getById(getIntent().getExtras().getInt("ATTRIBUTE_SPORT_ID"));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupListView() {
        this.settingsListView = (CustomListView) findViewById(R.id.push_notifications_listview);
        prepareListView(settingsListView);


        List<DataAdapter.AdapterItem> list = getListItems();
        // The adapter is created after the list and stored in the field that the shared change
        // listener refers to.
        sportAdapter = new CustomListView.Adapter<>(this, list, SettingsListviewItems.ViewTypes.values().length);
        settingsListView.setAdapter(sportAdapter);
    }

    private Sport sport;
    private CustomListView.Adapter<DataAdapter.AdapterItem> sportAdapter;
    private CustomListView settingsListView;
}
