/*
 * Keeps one SyncDataHandler under the storage key "lsSettingsMobile" alive while a user is logged
 * in, and makes it save whenever EVENTS_SORT changes. init() registers a User callback that builds
 * a fresh handler on login and destroys it on logout, and builds one at once if a user is already
 * logged in. The loader listener passes the selected event sort between SortByTypes and the synced
 * data.
 */
package eu.ralravik.RalraVik_cz.utils.settings;

import eu.ralravik.RalraVik_cz.data.event.sort.SortByTypes;
import eu.ralravik.RalraVik_cz.lsid.SyncDataHandler;
import eu.ralravik.RalraVik_cz.lsid.User;
import eu.ralravik.javalib.data.event.sort.SortBy;
import eu.ralravik.javalib.utils.settings.SyncEntryLoadListener;
import eu.ralravik.javalib.utils.settings.SyncEntryLoaderImpl;

public class SyncDataHandlerFactory {
    private final String LSID_STORAGE_KEY = "lsSettingsMobile";
    private SyncDataHandler syncDataHandler;
    private Settings.Keys.OnChangeListener eventsSortListener;

    /**
     * Gives the sync loader read and write access to the currently selected event sort through
     * SortByTypes.
     */
    final SyncEntryLoadListener syncEntryLoadListener = new SyncEntryLoadListener() {
        @Override
        public SortBy getSelectedSort() {
            return SortByTypes.getSelected().getSortBy();
        }

        @Override
        public void setSelectedSort(SortBy sort){
            SortByTypes.setSelected(sort);
        }
    };

    /**
     * Removing the listener together with the handler stops saves to a destroyed handler, and the
     * null check makes repeated calls a no-op.
     */
    private void destroyHandler() {
        if(syncDataHandler != null) {
            syncDataHandler.destroy();
            Settings.Keys.EVENTS_SORT.removeOnChangeListener(eventsSortListener);
            syncDataHandler = null;
        }
    }

    public static void init(){
        final SyncDataHandlerFactory factory = new SyncDataHandlerFactory();
        final User user = User.getInstance();
        user.addUserCallback(new User.UserCallback() {
            @Override
            public void onLogin() {
                super.onLogin();
                factory.initHandler();
            }
            @Override
            public void onLogout() {
                super.onLogout();
                factory.destroyHandler();
            }
        });
        // Covers a user who logged in before init() ran, since no login callback will fire for
        // them.
        if(user.loggedIn()){
            factory.initHandler();
        }

    }

    private void initHandler() {
        // Destroying first means a repeated login still leaves one handler and one registered
        // listener.
        destroyHandler();
        syncDataHandler = new SyncDataHandler(LSID_STORAGE_KEY, new SyncEntryLoaderImpl(syncEntryLoadListener));
        syncDataHandler.init();
        // The listener reads the syncDataHandler field, so save() always goes to the current
        // handler.
        eventsSortListener = new Settings.Keys.OnChangeListener() {
            @Override
            public void onChange() {
                syncDataHandler.save();
            }
        };
        Settings.Keys.EVENTS_SORT.addOnChangeListener(eventsSortListener);
    }
}
