/*
 * Settings stay consistent while the active storage flips between the local storage and the
 * account storage. init seeds the account storage with SAME values it lacks. onUserLogin and
 * onUserLogout both run one shared switch routine, with the two storages in opposite roles. Each
 * pass walks every key through the value manager, groups the writes in a mass edit on the
 * destination, and sends change notifications only once that edit has ended.
 */
package eu.ralravik.javalib.utils.settings;

import eu.ralravik.javalib.storage.DataStorage;
import eu.ralravik.javalib.storage.DataStorageValueManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * SAME keys are copied into the storage that becomes current on login or logout, so their value
 * stays; SEPARATE keys whose value differs between the storages are announced as changed.
 */
public class SettingsStorageSyncImpl implements SettingsStorageSync {

    private final DataStorage localStorage;
    private final DataStorage lsidStorage;
    private final Set<SettingsKey> keys;
    private final DataStorageValueManagerImpl valueManager;

    public SettingsStorageSyncImpl(DataStorage localStorage, DataStorage lsidStorage, Set<SettingsKey> keys,
                                   DataStorageValueManagerImpl valueManager) {
        this.localStorage = localStorage;
        this.lsidStorage = lsidStorage;
        this.keys = keys;
        this.valueManager = valueManager;
    }

    /**
     * Gives the account storage the SAME values it does not have yet.
     */
    @Override
    public void init() {
        // The writes are grouped between beginMassEdit and endMassEditMode. Only keys missing from
        // the account storage are copied, so a value the account already holds is kept rather than
        // overwritten by the local one.
        lsidStorage.beginMassEdit();
        for (SettingsKey key : keys) {
            if (key.mode() == KeyMode.SAME && !lsidStorage.contains(key.getStorageKey())) {
                valueManager.copy(localStorage, lsidStorage, key.getStorageKey(), key.dataType());
            }
        }
        lsidStorage.endMassEditMode();
    }

    private void switchStorage(DataStorage from, DataStorage to) {
        // Notifications are gathered here and sent only after endMassEditMode, so a listener that
        // reads the value meets the destination after its batch has closed.
        List<SettingsKey> changed = new ArrayList<SettingsKey>();
        to.beginMassEdit();
        for (SettingsKey key : keys) {
            String storageKey = key.getStorageKey();
            if (key.mode() == KeyMode.SAME) {
                // SAME keys are copied unconditionally, whether or not the two storages already
                // agree, and they are never announced as changed.
                valueManager.copy(from, to, storageKey, key.dataType());
            } else {
                Object oldValue = valueManager.get(from, storageKey, key.dataType());
                Object newValue = valueManager.get(to, storageKey, key.dataType());
                // Null-safe inequality: null against null counts as unchanged, and null against a
                // value counts as changed. Example: from holds true and to holds null, so the key
                // is added.
                if (oldValue == null ? newValue != null : !oldValue.equals(newValue)) {
                    changed.add(key);
                }
            }
        }
        to.endMassEditMode();
        for (SettingsKey key : changed) {
            key.notifyChanged();
        }
    }

    @Override
    public void onUserLogin() {
        switchStorage(localStorage, lsidStorage);
    }

    @Override
    public void onUserLogout() {
        switchStorage(lsidStorage, localStorage);
    }
}
