package eu.ralravik.javalib.app.refresh;

/**
 * Checks for a midnight refresh.
 * Midnight is determined by the midnight resolver.
 */
public interface MidnightChecker {
    void start();
    void stop();
    /**
     * The resolver decides what counts as past midnight for this checker.
     */
    void setMidnightResolver(MidnightResolver midnightResolver);
    void setOnRefreshListener(OnRefreshListener onRefreshListener);

    /**
     * Getter to keep time synchronized.
     *
     * @return last timestamp
     */
    long getLastTs();
}
