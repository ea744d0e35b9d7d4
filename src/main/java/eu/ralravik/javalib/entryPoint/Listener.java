/*
 * Receives a single success or failure signal.
 */
package eu.ralravik.javalib.entryPoint;

public interface Listener {

    void onReady();
    void onError();

}
