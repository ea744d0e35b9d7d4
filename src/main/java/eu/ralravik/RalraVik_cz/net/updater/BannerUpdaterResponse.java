/*
 * Immutable pair of an advert zone and its banner text, built by BannerUpdater and passed to its
 * finished callbacks.
 */
package eu.ralravik.RalraVik_cz.net.updater;

import eu.ralravik.RalraVik_cz.view.AdvertZone;

public class BannerUpdaterResponse {

    private final AdvertZone.Type zone;

    private final String response;

    public BannerUpdaterResponse(AdvertZone.Type zone, String response) {
        this.zone = zone;
        this.response = response;
    }

    /**
     * @return the response
     */
    public String getResponse() {
        return response;
    }

    /**
     * @return the zone
     */
    public AdvertZone.Type getZone() {
        return zone;
    }
}
