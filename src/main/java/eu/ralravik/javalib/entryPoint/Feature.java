/*
 * Lower priority numbers load earlier. LoadControllerImpl sorts priorities in ascending order, so
 * PRIORITY_HIGH runs first.
 */
package eu.ralravik.javalib.entryPoint;

public interface Feature {

    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_MEDIUM = 100;
    public static final int PRIORITY_LOW = 10000;

    void load(Listener listener);
    void onStop();
    int getPriority();
}
