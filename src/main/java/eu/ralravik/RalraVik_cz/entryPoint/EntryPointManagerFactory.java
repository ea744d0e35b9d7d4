/*
 * Supplies the shared startup manager and the lists of features it runs. The manager is built
 * once, with an executor handler and a logger that forwards to Kocka.log. Two static methods build
 * fresh feature arrays: the full default set, and a subset without the sport feed.
 */
package eu.ralravik.RalraVik_cz.entryPoint;

import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.dependency.ExecutorHandler;
import eu.ralravik.javalib.dependency.LoggerHandler;
import eu.ralravik.javalib.entryPoint.EntryPointManager;
import eu.ralravik.javalib.entryPoint.EntryPointManagerImpl;

import java.util.ArrayList;
import java.util.List;

public class EntryPointManagerFactory {

    /**
     * Created lazily by the first call to getEntryPointManager; later calls return the same
     * instance.
     */
    static private EntryPointManager manager;

    static public EntryPointManager getEntryPointManager(){
        if(manager == null) {
            // Plain log messages go to Kocka.log as they are; crash-report messages are sent with
            // the CRASHLYTICS type.
            manager = new EntryPointManagerImpl(new ExecutorHandler(), new LoggerHandler() {
                @Override
                public void log(String msg) {
                    Kocka.log(msg);
                }

                @Override
                public void logCrashlytics(String msg) {
                    Kocka.log(msg, Kocka.Type.CRASHLYTICS);
                }
            });
        }
        return manager;
    }

    /**
     * Returns a new array on each call with new feature instances, in this order: time sync,
     * config feed, sport feed, my games, my teams.
     */
    static public eu.ralravik.javalib.entryPoint.Feature[] getDefaultFeatures(){
        List<eu.ralravik.javalib.entryPoint.Feature> features = new ArrayList<eu.ralravik.javalib.entryPoint.Feature>();
        features.add(Feature.TIME_SYNC.make());
        features.add(Feature.CONFIG_FEED.make());
        features.add(Feature.SPORT_FEED.make());
        features.add(Feature.MY_GAMES.make());
        features.add(Feature.MY_TEAMS.make());
        return features.toArray(new eu.ralravik.javalib.entryPoint.Feature[features.size()]);
    }

    /**
     * Same construction, but the sport feed is left out and my games and my teams come first,
     * giving four features in total.
     */
    public static eu.ralravik.javalib.entryPoint.Feature[] getMyGamesAndMyTeamsInitFeatures() {
        List<eu.ralravik.javalib.entryPoint.Feature> features = new ArrayList<eu.ralravik.javalib.entryPoint.Feature>();
        features.add(Feature.MY_GAMES.make());
        features.add(Feature.MY_TEAMS.make());
        features.add(Feature.TIME_SYNC.make());
        features.add(Feature.CONFIG_FEED.make());
        return features.toArray(new eu.ralravik.javalib.entryPoint.Feature[features.size()]);
    }

}
