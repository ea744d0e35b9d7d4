/*
 * Decorates a resolver: each getter first asks the inner resolver, then passes that result through
 * the proxy and returns what the proxy gives back. The proxy's defaults return the value
 * unchanged, so a subclass overrides only the types it wants to alter. Keys uses this for the
 * parent-gated boolean and the custom APK directory.
 */
package eu.ralravik.RalraVik_cz.config;

import java.util.List;
import java.util.Map;

public class ConfigValueResolverWrapper implements ConfigValueResolver {

    private final ConfigValueResolver resolver;
    private final ConfigValueResolverProxy proxyResolver;

    public ConfigValueResolverWrapper(ConfigValueResolver resolver, ConfigValueResolverProxy proxyResolver) {
        this.resolver = resolver;
        this.proxyResolver = proxyResolver;
    }

    @Override
    public Boolean getBool() {
        return proxyResolver.getBool(resolver.getBool());
    }

    @Override
    public int getInt() {
        return proxyResolver.getInt(resolver.getInt());
    }

    @Override
    public List<String> getList() {
        return proxyResolver.getList(resolver.getList());
    }

    @Override
    public <T> Map<String, T> getMap(Class<T> clazz) {
        return proxyResolver.getMap(resolver.getMap(clazz));
    }

    @Override
    public String getString() {
        return proxyResolver.getString(resolver.getString());
    }

    /**
     * class with overridable methods
     */
    public static abstract class ConfigValueResolverProxy {
        /**
         * These are identity defaults; an override receives the already resolved inner value and
         * may transform or replace it.
         */
        public Boolean getBool(Boolean value) {
            return value;
        }

        public int getInt(int value) {
            return value;
        }

        public List<String> getList(List<String> value) {
            return value;
        }

        public <T> Map<String, T> getMap(Map<String, T> value) {
            return value;
        }

        public String getString(String value) {
            return value;
        }

    }

}
