/*
 * Enumerates the startup features, each able to build a new library Feature instance. Config feed
 * and time sync return their loaders directly. Sport feed, my games and my teams are wrapped in
 * FeatureContextWrapper with a factory, so the wrapper can build a replacement loader whenever its
 * data context is destroyed.
 */
package eu.ralravik.RalraVik_cz.entryPoint;

import eu.ralravik.RalraVik_cz.entryPoint.loader.ConfigFeedLoader;
import eu.ralravik.RalraVik_cz.entryPoint.loader.MyGamesLoader;
import eu.ralravik.RalraVik_cz.entryPoint.loader.MyTeamsLoader;
import eu.ralravik.RalraVik_cz.entryPoint.loader.TimeSyncLoader;
import eu.ralravik.RalraVik_cz.loader.SportFeedFeatureLoader;

public enum Feature implements FeatureCreator {

    CONFIG_FEED{
        @Override
        public eu.ralravik.javalib.entryPoint.Feature make() {
            return new ConfigFeedLoader();
        }
    },
    /**
     * The factory, rather than a single instance, is passed so the wrapper can call make again to
     * rebuild the loader.
     */
    SPORT_FEED {
        @Override
        public eu.ralravik.javalib.entryPoint.Feature make() {
            return new FeatureContextWrapper(new FeatureFactory() {
                @Override
                public eu.ralravik.javalib.entryPoint.Feature make() {
                    return new SportFeedFeatureLoader();
                }
            });
        }
    },
    TIME_SYNC {
        @Override
        public eu.ralravik.javalib.entryPoint.Feature make() {
            return new TimeSyncLoader();
        }
    },
    MY_GAMES {
        @Override
        public eu.ralravik.javalib.entryPoint.Feature make() {
            return new FeatureContextWrapper(new FeatureFactory() {
                @Override
                public eu.ralravik.javalib.entryPoint.Feature make() {
                    return new MyGamesLoader();
                }
            });
        }
    },
    MY_TEAMS {
        @Override
        public eu.ralravik.javalib.entryPoint.Feature make() {
            return new FeatureContextWrapper(new FeatureFactory() {
                @Override
                public eu.ralravik.javalib.entryPoint.Feature make() {
                    return new MyTeamsLoader();
                }
            });
        }
    };

    /**
     * Declared abstract, so every constant must supply its own make; every call returns a new
     * object.
     */
    @Override
    public abstract eu.ralravik.javalib.entryPoint.Feature make();
}
