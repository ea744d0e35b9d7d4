/*
 * Tests drive updaters and the menu model through a Recorder and anonymous stubs, then compare
 * recorded calls or delivered data with expected lists. The life-cycle test checks that a parent
 * updater forwards each transition to its child and refuses to start again after stopping. The
 * network test checks that a pause lasts until every failing request has reported success. The
 * standings test counts the results a multi updater delivers over several rounds, and the menu
 * test checks that a late answer for an earlier tab is dropped.
 */
package eu.ralravik.javalib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import eu.ralravik.javalib.mvp.menu.model.MenuModelDataProvider;
import eu.ralravik.javalib.mvp.menu.model.MenuModelImpl;
import eu.ralravik.javalib.net.Request;
import eu.ralravik.javalib.net.Response;
import eu.ralravik.javalib.net.updater.BasicUpdater;
import eu.ralravik.javalib.net.updater.BasicUpdaterImpl;
import eu.ralravik.javalib.net.updater.Callbacks;
import eu.ralravik.javalib.net.updater.DummyUpdaterImplementation;
import eu.ralravik.javalib.net.updater.MultiUpdater;
import eu.ralravik.javalib.net.updater.MultiUpdaterImpl;
import eu.ralravik.javalib.net.updater.UpdaterFactory;
import eu.ralravik.javalib.net.updater.UpdaterImplementation;
import eu.ralravik.javalib.net.updater.standings.StandingFeeds;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The updaters' life cycle and network-error scheduling, and the menu model's tab data. */
public class UpdaterAndMenuRulesTest {

    /** Records the scheduling calls an updater makes on its implementation. */
    static class Recorder implements UpdaterImplementation<String>, Callbacks<String> {
        /**
         * Holds one entry per scheduling or callback call, in call order, so tests can assert the
         * exact sequence; load results appear as "finished " followed by the result.
         */
        final List<String> calls = new ArrayList<>();

        public void beforeStartImpl() { }
        public void beforeStopImpl() { }
        public String getData() { return null; }
        public void logImpl(String log) { }
        public void onFeedFail(Response response) { }
        public void onFeedReady(Response response) { }
        public void pauseImpl() { calls.add("pause"); }
        public void refreshImpl() { calls.add("refresh"); }
        public void resumeImpl() { calls.add("resume"); }
        public void startImpl() { calls.add("start"); }
        public void stopImpl() { calls.add("stop"); }
        public void onLoadFinished(String result) { calls.add("finished " + result); }
        public void onNetworkError() { calls.add("error"); }
        public void onRefresh() { }
        public void onRestart() { }
    }

    /**
     * Parent and child each have their own Recorder, so equal call lists show that each of the
     * parent's transitions also reached the child.
     */
    @Test
    public void updaterLifeCycleReachesChildrenAndRefusesBadTransitions() {
        Recorder parentImpl = new Recorder();
        Recorder childImpl = new Recorder();
        BasicUpdaterImpl<String> parent = new BasicUpdaterImpl<>(parentImpl);
        BasicUpdaterImpl<String> child = new BasicUpdaterImpl<>(childImpl);
        parent.addChild(child);
        parent.start();
        parent.refresh();
        parent.pause();
        // While paused, a finished result is refused and the call returns false.
        assertFalse(parent.runOnFinishedCallbacks("x"));
        parent.resume();
        parent.stop();
        assertEquals(List.of("start", "refresh", "pause", "resume", "stop"), parentImpl.calls);
        assertEquals(parentImpl.calls, childImpl.calls);
        // Starting again after stop must throw, and the message must name the refused transition
        // from STOPPED to STARTED.
        try {
            parent.start();
            fail("a stopped updater must not start again");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("STOPPED -> STARTED"));
        }
    }

    /**
     * The same Recorder serves as implementation and as callbacks, so pause, resume, error notices
     * and results all land in one ordered list.
     */
    @Test
    public void networkErrorPausesUntilTheLastFailedFeedRecovers() {
        Recorder impl = new Recorder();
        BasicUpdaterImpl<String> updater = new BasicUpdaterImpl<>(impl);
        updater.addCallbacks(impl);
        updater.start();
        Request list = new Request.Builder("http://host/f_1_0").setIdent("list").build();
        Request update = new Request.Builder("http://host/u_1_1").setIdent("update").build();
        // Two distinct requests fail, and the update request fails twice.
        updater.notifyNetworkError(list);
        updater.notifyNetworkError(update);
        updater.notifyNetworkError(update);
        // A result offered during the error pause is refused.
        assertFalse(updater.runOnFinishedCallbacks("stale"));
        updater.notifyNetworkOk(list);
        updater.notifyNetworkOk(list);
        // No resume appears yet: list recovering, even twice, does not end the pause while update
        // still fails; the three failures added five entries after start.
        assertEquals(List.of("start", "pause", "error", "pause", "error", "error"), impl.calls);
        updater.notifyNetworkOk(update);
        // Once the last failing request reports ok, the updater resumes and accepts results again;
        // entries 6 and 7 are the ones after the six already asserted.
        assertTrue(updater.runOnFinishedCallbacks("fresh"));
        assertEquals(List.of("resume", "finished fresh"), impl.calls.subList(6, 8));
    }

    @Test
    public void standingsRoundsCompleteWhenEachFeedAnswersAtOnce() {
        List<String> delivered = new ArrayList<>();
        MultiUpdaterImpl multi = new MultiUpdaterImpl(List.of(StandingFeeds.TABLE, StandingFeeds.DRAW), new UpdaterFactory() {
            public BasicUpdater<Response> makeUpdater(StandingFeeds feed) {
                Response response = new Response();
                response.request = new Request.Builder("http://host/" + feed).setIdent(feed.getIdent()).build();
                // The one-element list lets the anonymous implementation reach the updater that
                // wraps it, which does not exist yet when the implementation is built; each start
                // or refresh then finishes at once with the canned response.
                List<BasicUpdater<Response>> self = new ArrayList<>();
                self.add(new BasicUpdaterImpl<>(new DummyUpdaterImplementation<Response>() {
                    public void startImpl() { self.get(0).runOnFinishedCallbacks(response); }
                    public void refreshImpl() { self.get(0).runOnFinishedCallbacks(response); }
                }));
                return self.get(0);
            }
            public MultiUpdater<Collection<Response>> makeUpdater(Collection<StandingFeeds> feeds) { return null; }
        });
        multi.addCallbacks(new Callbacks<Collection<Response>>() {
            public void onLoadFinished(Collection<Response> responses) {
                responses.forEach(r -> delivered.add(r.request.ident()));
            }
            public void onNetworkError() { }
            public void onRefresh() { }
            public void onRestart() { }
        });
        multi.start();
        multi.refresh(List.of(StandingFeeds.DRAW));
        multi.refresh(List.of(StandingFeeds.TABLE, StandingFeeds.DRAW));
        // Start delivers both feeds, refreshing DRAW delivers one, and refreshing both delivers
        // two: 2 + 1 + 2 = 5.
        assertEquals(5, delivered.size());
    }

    @Test
    public void menuModelDropsDataOfATabNoLongerSelected() {
        // Listeners handed to the provider stay unanswered, so the test chooses when and in which
        // order each load finishes.
        List<MenuModelDataProvider.DataListener<String, String>> pending = new ArrayList<>();
        List<String> shown = new ArrayList<>();
        MenuModelImpl<String, String> model = new MenuModelImpl<>();
        model.setTabDataListener(data -> shown.add(data.tab() + ":" + data.data()));
        model.setData(new MenuModelDataProvider<String, String>() {
            public void getMenu(String tab, MenuListener listener) { }
            public void getDataForTab(String tab, DataListener<String, String> listener) {
                pending.add(listener);
            }
        });
        String table = "table";
        String form = "form";
        model.setSelectedTab(table);
        model.setSelectedTab(form);
        // The second-last and last listeners are those from the table and form selections; the
        // table answer arrives after form is selected, so only the form answer may reach the tab
        // listener.
        pending.get(pending.size() - 2).onLoadFinished(table, "old");
        pending.get(pending.size() - 1).onLoadFinished(form, "new");
        assertEquals(List.of("form:new"), shown);
    }
}
