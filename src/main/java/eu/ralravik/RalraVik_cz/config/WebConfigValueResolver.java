/*
 * Holds a server-supplied override for one key, loaded at construction from private
 * SharedPreferences under the config type's string. It is replaced whenever the
 * ConfigChangeManager reports a new value for that type. While no override exists, the getters
 * defer to the fallback resolver. A change that alters the string result is forwarded to
 * Config.notifyConfigChange under the key name and then persisted, so later instances start from
 * the last received value.
 */
package eu.ralravik.RalraVik_cz.config;

import android.content.Context;
import android.content.SharedPreferences;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.data.webConfig.ConfigChangeManager;
import eu.ralravik.RalraVik_cz.data.webConfig.ConfigEntity;
import eu.ralravik.RalraVik_cz.data.webConfig.WebConfigModel;
import eu.ralravik.javalib.utils.NumberUtils;

import java.util.List;
import java.util.Map;

class WebConfigValueResolver implements ConfigValueResolver {

    private static final String USER_PREFS_CONFIG_KEY = "USER_PREFS_CONFIG_KEY";
    /**
     * Shared by all instances and created when the class first loads, so App's context must be
     * available before the first web-backed key is initialized.
     */
    private static final SharedPreferences prefs = App.getContext().getSharedPreferences(USER_PREFS_CONFIG_KEY, Context.MODE_PRIVATE);
    private final String configKeyName;
    private final ConfigValueResolver defaultValueResolver;
    private Object value;

    public WebConfigValueResolver(final String configKeyName, ConfigValueResolver fallback, final ConfigEntity.ConfigTypes configType) {
        this.configKeyName = configKeyName;
        this.defaultValueResolver = fallback;

        value = prefs.getString(configType.getType(), null);
        WebConfigModel.getConfigChangeManager().addListener(new ConfigChangeManager.ChangeListener() {
            @Override
            public ConfigEntity.ConfigTypes configType() {
                return configType;
            }

            @Override
            public void onChange(String newValue) {
                Object oldValue = value;
                value = newValue;
                // Compares the new effective string with the previous raw value. When nothing was
                // stored, oldValue is null, so the first received value always notifies listeners.
                if (!getString().equals(oldValue)) {
                    Config.notifyConfigChange(configKeyName, value);
                }
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(configType.getType(), newValue);
                editor.apply();
            }

            @Override
            public void onNetworkError() {}
        });
    }

    private boolean isEmpty() {
        return value == null;
    }


    @Override
    public Boolean getBool() {
        return isEmpty() ? defaultValueResolver.getBool() : getString().equals("1");
    }

    @Override
    public int getInt() {
        // Passes -1 as the fallback for text that parseIntSafe rejects.
        return isEmpty() ? defaultValueResolver.getInt() : NumberUtils.parseIntSafe(getString(), -1);
    }

    @Override
    public List<String> getList() {
        throw new RuntimeException("Unimplemented!");
    }

    @Override
    public <T> Map<String, T> getMap(Class<T> clazz) {
        throw new RuntimeException("Unimplemented!");
    }

    @Override
    public String getString() {
        return isEmpty() ? defaultValueResolver.getString() : value + "";
    }

}
