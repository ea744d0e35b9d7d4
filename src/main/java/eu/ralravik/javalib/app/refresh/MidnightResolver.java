package eu.ralravik.javalib.app.refresh;

/**
 * Implementors should tell if it is actually past midnight.
 */
public interface MidnightResolver {
    /**
     * @return true if it is actually past midnight
     */
    boolean isPastMidnight();
}
