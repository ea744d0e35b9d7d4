/*
 * Downloads one participant's page feed, parses it on a task from the injected factory, registers
 * the parsed events with the shared event heap, and then delivers a ParticipantPage to callbacks.
 * startImpl issues the request. onFeedReady hands the raw text to a parse task, whose background
 * step builds the page and whose post step stores it and notifies.
 */
package eu.ralravik.RalraVik_cz.net.updater;

import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.data.participant.ParticipantPage;
import eu.ralravik.RalraVik_cz.net.updater.feed.EventListFeeds;
import eu.ralravik.RalraVik_cz.net.updater.feed.FeedFactory;
import eu.ralravik.RalraVik_cz.parser.EventListParser;
import eu.ralravik.javalib.net.Request;
import eu.ralravik.javalib.net.Response;
import eu.ralravik.javalib.net.parser.ParseTaskFactory;
import eu.ralravik.javalib.parser.SimpleParser;

class ParticipantPageUpdater extends AbstractUpdater<ParticipantPage> implements ParseTaskFactory.ParseTaskListener<String, ParticipantPage> {
    private final Request request;
    private ParticipantPage participantPage;
    private final ParseTaskFactory<String, ParticipantPage> parseTaskFactory;
    private final String participantId;
    private final EventHeap eventHeap;

    ParticipantPageUpdater(EventHeap eventHeap, ParseTaskFactory<String, ParticipantPage> parseTaskFactory, String participantId, String baseUrl, String sport, int vf) {
        super(null);
        this.eventHeap = eventHeap;
        this.parseTaskFactory = parseTaskFactory;
        this.participantId = participantId;
        // The feed name is joined with underscores. For example, sport "1", an offset of 2,
        // participant "p9" and vf 4 give baseUrl + "pmp_1_2_p9_4".
        String url = baseUrl +
                "pmp_" + sport + "_" + Common.getTimeZoneHoursOffset() +
                "_" + participantId + "_" + vf;
        Request.Builder builder = new Request.Builder(url);
        // The PARTICIPANT_PAGE ident ties the request to the matching feed type.
        builder.setIdent(EventListFeeds.PARTICIPANT_PAGE.getIdent());
        request = builder.build();
    }

    @Override
    public ParticipantPage doInBackground(String data) {
        EventListEntity e = new EventListEntity();
        final EventListParser parser = new EventListParser(e, eventHeap);
        // When parsing completes, the parsed events are stored in the heap under a my-teams feed
        // for this participant, and the page is built from them together with the heap's
        // participant record.
        SimpleParser.parse(parser, data, EventListFeeds.PARTICIPANT_PAGE, new Runnable() {
            @Override
            public void run() {
                EventListEntity model = parser.getModel();
                eventHeap.onLoadFinished(model, FeedFactory.makeMyTeamsFeed(participantId));
                participantPage = new ParticipantPage(model, eventHeap.getParticipant(participantId));
            }
        });
        // The result is read from the field that the completion runnable assigns.
        return participantPage;
    }

    @Override
    ParticipantPage getData() {
        return participantPage;
    }

    @Override
    protected void onFeedReady(Response response) {
        parseTaskFactory.makeParseTask().execute(response.getFeed(), this);
    }

    @Override
    public void onPostExecute(ParticipantPage result) {
        // Runs after the background parse; the result is kept for getData and then passed to
        // finished callbacks.
        participantPage = result;
        runOnFinishedCallbacks(participantPage);
    }

    @Override
    void pauseImpl() {

    }

    @Override
    void resumeImpl() {

    }

    @Override
    void refreshImpl() {

    }

    @Override
    void startImpl() {
        getFeedDownloader().makeRequest(request);
    }

    @Override
    void stopImpl() {

    }
}
