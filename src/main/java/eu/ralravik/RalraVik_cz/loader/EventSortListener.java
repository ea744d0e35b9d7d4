/*
 * Two-call lifecycle; EventSortListenerImpl registers its callbacks on start and removes them on
 * stop.
 */
package eu.ralravik.RalraVik_cz.loader;

public interface EventSortListener {

    void start();
    void stop();

}
