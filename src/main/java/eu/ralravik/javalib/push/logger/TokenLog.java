package eu.ralravik.javalib.push.logger;

/**
 * A push token and the times it was used, loaded and updated from the push service.
 */
public interface TokenLog {
    /**
     * The token the times belong to. The setters change only the times.
     */
    String token();

    long getLastUsedTime();

    long getLoadFromServiceTime();

    long getUpdateFromServiceTime();

    void setLastUsedTime(long lastUsedTime);

    void setLoadFromServiceTime(long loadFromServiceTime);

    void setUpdateFromServiceTime(long updateFromServiceTime);
}
