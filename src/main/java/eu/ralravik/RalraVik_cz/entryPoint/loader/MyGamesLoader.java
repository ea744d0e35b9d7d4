/*
 * Initialises the my-games data once per loader instance, with MyGames.init followed by
 * MyGames.postLoad, and then reports ready at once.
 */
package eu.ralravik.RalraVik_cz.entryPoint.loader;

import eu.ralravik.RalraVik_cz.MyGames;
import eu.ralravik.javalib.entryPoint.Feature;
import eu.ralravik.javalib.entryPoint.Listener;

public class MyGamesLoader implements Feature {

    private boolean loaded;
    @Override
    public int getPriority() {
        return 10000;
    }

    @Override
    public void load(Listener listener) {

        // A repeated load on the same instance skips initialisation but still reports ready, so
        // callers always get a callback.
        if(loaded) {
            listener.onReady();
            return;
        }

        // Set before init runs, so even if init throws, this instance will not initialise again.
        loaded = true;

        MyGames.init();
        MyGames.postLoad();
        listener.onReady();

    }

    @Override
    public void onStop() {

    }
}
