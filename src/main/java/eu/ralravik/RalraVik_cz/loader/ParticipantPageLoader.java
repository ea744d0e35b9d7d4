/*
 * Loader for one page of a participant's data. It registers a ParticipantPageContext holder for
 * the id and page and turns the context's load, restart and network-error callbacks into response
 * holders.
 */
package eu.ralravik.RalraVik_cz.loader;

import android.content.Context;

import eu.ralravik.RalraVik_cz.data.participant.ParticipantPage;

public class ParticipantPageLoader extends AbstractLoader<AbstractLoader.ResponseHolder<ParticipantPage>> {

    private final String participantId;
    private final int page;

    public ParticipantPageLoader(Context context, String participantId, int page) {
        super(context);
        this.participantId = participantId;
        this.page = page;
    }

    @Override
    protected ContextHolder createContextHOlder() {
        // The id and page passed here are what the context compares when it picks a matching
        // context.
        return new ParticipantPageContext.ContextHolder(participantId, page) {
            @Override
            public void onContextDestroyed() {
                onDestroyContext();
            }

            @Override
            public void onLoadFinished(ParticipantPage data) {
                deliverResult(new DataResponseHolder<ParticipantPage>(data));
            }

            @Override
            public void onRestart() {
                deliverResult(new RestartResponseHolder<ParticipantPage>());
            }

            @Override
            public void onNetworkError() {
                deliverResult(new NetworkErrorResponseHolder<ParticipantPage>());
            }

            // Refresh events deliver nothing to the loader.
            @Override
            public void onRefresh() {
            }
        };
    }
}
