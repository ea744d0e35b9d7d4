/*
 * Typed reads that each key's value source implements for Config.
 */
package eu.ralravik.RalraVik_cz.config;

import java.util.List;
import java.util.Map;

interface ConfigValueResolver {

    Boolean getBool();
    int getInt();
    List<String> getList();
    <T> Map<String, T> getMap(Class<T> clazz);
    String getString();
}
