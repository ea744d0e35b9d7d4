/*
 * Base for handlers that keep one scope of the user's data in a Map. filterData empties the map,
 * then calls load and then save, both through the UserDataHandler that User or DataSync sets.
 * Registration hands User the handler and a copy with its own empty map.
 */
package eu.ralravik.RalraVik_cz.lsid;

import java.util.Map;

public abstract class LsidDataHandler<K, V> implements Cloneable {

    private String scope;
    private Map<K, V> container;
    private UserDataHandler userDataHandler;

    protected LsidDataHandler(String scope, Map<K, V> container) {
        this(scope, container, true);
    }

    /**
     * With autoRegister, register runs inside the constructor before subclass field initializers,
     * so the dummy copy holds their default values.
     */
    protected LsidDataHandler(String scope, Map<K, V> container, boolean autoRegister) {
        this.scope = scope;
        this.container = container;
        if(autoRegister) {
            register();
        }
    }

    private void clear() {
        container.clear();
    }

    /**
     * Shallow clone whose container is a new empty instance of the same Map class. A class without
     * an accessible no-argument constructor ends in AssertionError.
     */
    private LsidDataHandler getDummyCopy() {
        try {
            LsidDataHandler copiedObject = (LsidDataHandler) clone();
            copiedObject.container = (Map) container.getClass().newInstance();

            return copiedObject;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        } catch (InstantiationException ie) {
            throw new AssertionError();
        } catch (IllegalAccessException iae) {
            throw new AssertionError();
        }
    }

    void filterData() {
        clear();
        load();
        save();
    }

    public Map<K, V> getContainer() {
        return container;
    }

    String getScope() {
        return scope;
    }

    protected UserDataHandler getUserDataHandler() {
        if (!isSubscribed()) {
            throw new IllegalStateException("You have to register handler first! \"User.getInstance().registerDataHandler()\"");
        } else {
            return userDataHandler;
        }
    }

    /**
     * Any set handler counts, including DataSync's scoped dummy wrapper.
     */
    boolean isSubscribed() {
        return userDataHandler != null;
    }

    protected abstract void load();

    public final void register() {
        User.getInstance().registerDataHandler(this, this.getDummyCopy());
    }

    protected abstract void save();

    void setUserDataHandler(UserDataHandler userDataHandler) {
        this.userDataHandler = userDataHandler;
    }

    public final void unregister() {
        User.getInstance().unregisterDataHandler(this);
    }

}
