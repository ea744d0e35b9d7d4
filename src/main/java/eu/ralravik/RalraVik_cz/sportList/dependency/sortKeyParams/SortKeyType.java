/*
 * Turns events into sortable keys. Each constant holds its own anonymous SortKeyFactory, and the
 * enum's make forwards to it. Each factory wraps the event and sort parameters in a params object.
 * It then puts that object, a builder kept per constant and a comparator built from the same
 * params into a SortKeyImpl. The event and racing variants share one static SportIdFormatter,
 * while the golf variant uses golf-specific params and a golf builder without it.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency.sortKeyParams;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.event.sort.EventSortKeyParamsImpl;
import eu.ralravik.RalraVik_cz.data.event.sort.GolfEventSortKeyParamsImpl;
import eu.ralravik.RalraVik_cz.data.event.sort.ReceEventSortKeyParamsImpl;
import eu.ralravik.RalraVik_cz.data.sort.SportIdFormatter;
import eu.ralravik.RalraVik_cz.data.sort.SportIdFormatterImpl;
import eu.ralravik.javalib.data.event.sort.EventSortKeyBuilder;
import eu.ralravik.javalib.data.event.sort.EventSortKeyParams;
import eu.ralravik.javalib.data.event.sort.GolfEventSortKeyBuilder;
import eu.ralravik.javalib.data.event.sort.GolfEventSortKeyParams;
import eu.ralravik.javalib.data.sort.SortKey;
import eu.ralravik.javalib.data.sort.SortKeyBuilder;
import eu.ralravik.javalib.data.sort.SortKeyComparatorImpl;
import eu.ralravik.javalib.data.sort.SortKeyImpl;

public enum SortKeyType implements SortKeyFactory {

    SORT_TYPE_EVENT(new SortKeyFactory() {
        // Created once with the constant and reused by every make call, so all event keys share
        // this builder instance.
        SortKeyBuilder<EventSortKeyParams> eventSortKeyBuilder = new EventSortKeyBuilder();
        @Override
        public SortKey make(EventModel em, SortParams sp) {
            EventSortKeyParamsImpl esp = new EventSortKeyParamsImpl(em, sp, sportIdFormatter);
            return new SortKeyImpl<>(esp, eventSortKeyBuilder, new SortKeyComparatorImpl(esp));
        }
    }),
    SORT_TYPE_NODUEL_GOLF(new SortKeyFactory() {
        SortKeyBuilder<GolfEventSortKeyParams> golfEventSortKeyBuilder = new GolfEventSortKeyBuilder();
        @Override
        public SortKey make(EventModel em, final SortParams sortParams) {
            GolfEventSortKeyParamsImpl esp = new GolfEventSortKeyParamsImpl(em, sortParams);


            return new SortKeyImpl<>(esp, golfEventSortKeyBuilder, new SortKeyComparatorImpl(esp));
        }
    }),

    SORT_TYPE_RACING_EVENT(new SortKeyFactory() {
        // Racing uses the same builder type as SORT_TYPE_EVENT, so only the params class differs
        // between the two.
        SortKeyBuilder<EventSortKeyParams> raceEventSortKeyBuilder = new EventSortKeyBuilder();
        @Override
        public SortKey make(EventModel em, SortParams sp) {
            ReceEventSortKeyParamsImpl eventSortKeyParams = new ReceEventSortKeyParamsImpl(em, sp, sportIdFormatter);
            return new SortKeyImpl<>(eventSortKeyParams, raceEventSortKeyBuilder, new SortKeyComparatorImpl(eventSortKeyParams));

        }
    });

    /**
     * Declared after the constants but only read inside make at call time, so it is already set
     * when those factories run.
     */
    private static final SportIdFormatter sportIdFormatter = new SportIdFormatterImpl();
    private final SortKeyFactory factory;

    SortKeyType(SortKeyFactory factory) {
        this.factory = factory;
    }

    @Override
    public SortKey make(EventModel em, SortParams sortParams) {
        return factory.make(em, sortParams);
    }
}
