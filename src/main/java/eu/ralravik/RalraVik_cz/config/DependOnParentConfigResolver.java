/*
 * Resolves a boolean as the parent key's boolean AND the inner resolver's boolean. It does this by
 * wrapping the inner resolver with a proxy that rereads the parent through Config on each call.
 * Only getBool is supported and the other getters throw RuntimeException, so keys built on this
 * class must be read with Config.getBool.
 */
package eu.ralravik.RalraVik_cz.config;

import java.util.List;
import java.util.Map;

/**
 * returns value of resolver only in case that
 * parent config is true
 */
public class DependOnParentConfigResolver implements ConfigValueResolver {

    private final ConfigValueResolverWrapper wrapper;

    public DependOnParentConfigResolver(final Keys parentConfig, ConfigValueResolver resolver) {
        wrapper = new ConfigValueResolverWrapper(resolver, new ConfigValueResolverWrapper.ConfigValueResolverProxy() {
            @Override
            public Boolean getBool(Boolean value) {
                return Config.getBool(parentConfig) && value;
            }
        });
    }


    @Override
    public Boolean getBool() {
        return wrapper.getBool();
    }

    @Override
    public int getInt() {
        throw new RuntimeException("Not implemented");
    }

    @Override
    public List<String> getList() {
        throw new RuntimeException("Not implemented");
    }

    @Override
    public <T> Map<String, T> getMap(Class<T> clazz) {
        throw new RuntimeException("Not implemented");
    }

    @Override
    public String getString() {
        throw new RuntimeException("Not implemented");
    }
}
