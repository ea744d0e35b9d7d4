/*
 * Fetches the banner for one advert zone. Starting the updater requests BANNER_URL plus the zone
 * ID. The reply is trimmed, wrapped in a BannerUpdaterResponse and passed to the finished
 * callbacks. A failed feed reports the last response instead, which stays an empty one for the
 * zone until a feed has arrived.
 */
package eu.ralravik.RalraVik_cz.net.updater;

import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.view.AdvertZone;
import eu.ralravik.javalib.net.Request;
import eu.ralravik.javalib.net.Response;

class BannerUpdater extends AbstractUpdater<BannerUpdaterResponse> {

    private BannerUpdaterResponse response;
    private boolean isReady;
    private final AdvertZone.Type zone;

    BannerUpdater(AdvertZone.Type zone) {
        this.zone = zone;
        this.response = new BannerUpdaterResponse(zone, "");
    }

    /**
     * Callers get null until the first successful feed, even though response itself is never null.
     */
    @Override
    BannerUpdaterResponse getData() {
        return isReady ? response : null;
    }

    public void makeFeedRequest(AdvertZone.Type zone) {
        Request.Builder builder
                = new Request.Builder(Config.get(Keys.BANNER_URL) + zone.getId());
        builder.setIdent(zone.getStrIdent());
        builder.setPriorityLevel("PRIORITY_LEVEL_NORMAL");
        builder.setSkipSignCheck(true);
        getFeedDownloader().makeRequest(builder.build());
    }

    @Override
    protected void onFeedFail(Response feed) {
        super.onFeedFail(feed);
        runOnFinishedCallbacks(response);
    }

    @Override
    protected void onFeedReady(Response feed) {
        // The zone comes from the request's ident, which makeFeedRequest set, not from the zone
        // field.
        AdvertZone.Type type = AdvertZone.Type.getByIdent(feed.request.ident());
        String content = feed.getFeed();
        // Feeds of ten characters or fewer become an empty banner; longer ones lose their first 9
        // and last 2 characters, so a 15-character feed keeps indices 9 to 12.
        if (content == null || content.length() <= 10) {
            response = new BannerUpdaterResponse(type, "");
        } else {
            response = new BannerUpdaterResponse(type, content.substring(9, content.length() - 2));
        }
        isReady = true;
        runOnFinishedCallbacks(response);
    }

    @Override
    void pauseImpl() {
        // Do nothing
    }

    @Override
    void resumeImpl() {
        // Do nothing
    }

    @Override
    void startImpl() {
        makeFeedRequest(zone);
    }

    @Override
    void stopImpl() {
        // Do nothing
    }
}
