/*
 * Reads an Android string resource through the application context on every call and converts it
 * on demand. "1" means true, numbers go through parseIntSafe, and lists and maps are parsed from
 * JSON text.
 */
package eu.ralravik.RalraVik_cz.config;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.utils.JsonHelper;
import eu.ralravik.javalib.utils.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ResourceConfigValueResolver implements ConfigValueResolver {

    private int resourceId;

    ResourceConfigValueResolver(int resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public Boolean getBool() {
        return App.getContext().getString(resourceId).equals("1");
    }

    @Override
    public int getInt() {
        return NumberUtils.parseIntSafe(App.getContext().getString(resourceId));
    }

    @Override
    public List<String> getList() {
        List<String> value = new ArrayList<>();
        try {
            // Non-string array elements are skipped. Any exception returns whatever was collected
            // up to that point, so a malformed resource gives an empty or partial list.
            for (Object obj : JsonHelper.toList(getString())) {
                if (obj instanceof String) {
                    value.add((String) obj);
                }
            }
        } catch (Exception e) {}

        return value;
    }

    @Override
    public <T> Map<String, T> getMap(Class<T> clazz) {
        Map<String,T> value = new HashMap<>();
        try {
            for(Map.Entry<String,Object> val : JsonHelper.toMap(getString()).entrySet()) {
                value.put(val.getKey(), clazz.cast(val.getValue()));
            }
        } catch (Exception e) {
            // Any failure discards all entries and yields an empty map, including a single value
            // that is not a clazz instance.
            value = new HashMap<>();
        }

        return value;
    }

    @Override
    public String getString() {
        return App.getContext().getString(resourceId);
    }
}
