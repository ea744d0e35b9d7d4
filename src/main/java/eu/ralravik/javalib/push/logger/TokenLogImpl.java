/*
 * Holds the record for one token: the token text, fixed at construction, and three time stamps for
 * last use, first load from the service and latest update from the service. The one-argument
 * constructor leaves all three times at 0, which PushLoggerImpl reads as not yet loaded. The
 * four-argument constructor restores a record parsed by TokenLogFactoryImpl.
 */
package eu.ralravik.javalib.push.logger;

public class TokenLogImpl implements TokenLog {

    private final String token;
    private long lastUsedTime;
    /**
     * A value of 0 means the service has not reported this token yet. PushLoggerStorageImpl orders
     * both eviction and dumps by this value.
     */
    private long loadFromServiceTime;
    private long updateFromServiceTime;

    public TokenLogImpl(String token) {
        this.token = token;
    }

    public TokenLogImpl(String token, long lastUsedTime, long loadFromServiceTime, long updateFromServiceTime) {
        this.token = token;
        this.lastUsedTime = lastUsedTime;
        this.loadFromServiceTime = loadFromServiceTime;
        this.updateFromServiceTime = updateFromServiceTime;
    }

    @Override
    public long getLastUsedTime() {
        return lastUsedTime;
    }

    @Override
    public long getLoadFromServiceTime() {
        return loadFromServiceTime;
    }

    @Override
    public long getUpdateFromServiceTime() {
        return updateFromServiceTime;
    }

    @Override
    public void setLastUsedTime(long lastUsedTime) {
        this.lastUsedTime = lastUsedTime;
    }

    @Override
    public void setLoadFromServiceTime(long loadFromServiceTime) {
        this.loadFromServiceTime = loadFromServiceTime;
    }

    @Override
    public void setUpdateFromServiceTime(long updateFromServiceTime) {
        this.updateFromServiceTime = updateFromServiceTime;
    }

    @Override
    public String token() {
        return this.token;
    }
}
