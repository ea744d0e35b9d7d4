/*
 * Parses standings feed responses into one shared StandingEntity on an AsyncTask background
 * thread, then runs a callback. parseSigns wraps a single response in a list and parseTabs passes
 * its collection unchanged, so both go through parse. Each response gets its own
 * EventStandingParser over the same entity, and the feed type is chosen from the request's
 * identifier.
 */
package eu.ralravik.RalraVik_cz.parser.standings;

import android.os.AsyncTask;

import eu.ralravik.RalraVik_cz.data.StandingEntity;
import eu.ralravik.RalraVik_cz.parser.EventStandingParser;
import eu.ralravik.javalib.net.Response;
import eu.ralravik.javalib.net.updater.standings.StandingFeeds;
import eu.ralravik.javalib.net.updater.standings.StandingsParserFactory;
import eu.ralravik.javalib.parser.SimpleParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StandingsParser implements StandingsParserFactory {

    private final StandingEntity standingEntity;

    public StandingsParser(StandingEntity standingEntity) {
        this.standingEntity = standingEntity;
    }

    void parse(final Collection<Response> responses, final Runnable onParsed) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                // A null collection parses nothing, but the callback still runs.
                if (responses != null) {
                    for (Response response : responses) {
                        SimpleParser.parse(
                                new EventStandingParser(standingEntity),
                                response.getFeed(),
                                StandingFeeds.getByIdent(response.request.ident())
                                );
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void o) {
                super.onPostExecute(o);
                // AsyncTask runs this on the main thread after every response has been parsed.
                onParsed.run();
            }
        }.execute();
    }

    @Override
    public void parseSigns(Response response, Runnable runnable) {
        List<Response> responses = new ArrayList<Response>(1);
        responses.add(response);
        parse(responses, runnable);
    }

    @Override
    public void parseTabs(Collection<Response> responses, Runnable runnable) {
        parse(responses, runnable);
    }
}
