/*
 * Produces a URL by putting the current value of a domain key in place of each %domain% in a
 * template read from another key. Only getString is supported; the other getters throw.
 */
package eu.ralravik.RalraVik_cz.config;

import java.util.List;
import java.util.Map;

class UrlValueResolver implements ConfigValueResolver {

    String url;
    String lastDomain = "";
    private final String urlTemplate;
    private final Keys domainConfigKey;

    UrlValueResolver(Keys urlKey, Keys domain) {
        // Read once here, during construction of the owning enum constant, so the template key
        // must already be initialized.
        this.urlTemplate = Config.get(urlKey);
        this.domainConfigKey = domain;
    }

    @Override
    public Boolean getBool() {
        throw new RuntimeException("Unimplemented!");
    }

    @Override
    public int getInt() {
        throw new RuntimeException("Unimplemented!");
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
        String domain = Config.get(domainConfigKey);
        if (!lastDomain.equals(domain)) {
            url = urlTemplate.replace("%domain%", domain);
        }
        return url;
    }
}
