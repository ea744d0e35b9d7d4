/*
 * EVENT builds a checker that calls an event live when its stage type id maps to the live stage.
 * GOLF_EVENT passes a freshly made EVENT checker into GolfEventLiveChecker.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency.eventLiveChecker;

import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.data.EventLiveChecker;
import eu.ralravik.RalraVik_cz.data.EventStageType;
import eu.ralravik.RalraVik_cz.data.event.GolfEventLiveChecker;

/**
 * Which live checker a sport uses; each make() gives a new checker.
 */
public enum EventLiveCheckerResolverType {
    EVENT {
        @Override
        public EventLiveChecker make() {
            return new EventLiveChecker() {
                @Override
                public boolean isLive(EventEntity event) {
                    return EventStageType.getById(event.getStageType()) == EventStageType.live;
                }
            };
        }
    },
    GOLF_EVENT {
        @Override
        public EventLiveChecker make() {
            // Each golf checker gets its own EVENT checker, not a shared one.
            return new GolfEventLiveChecker(EVENT.make());
        }
    };

    public abstract EventLiveChecker make();
}
