/*
 * Maps each listing kind to a ShareInfoResolver. Each constant wraps an anonymous resolver that
 * builds a share-info object from an EventModel, and the enum's own getShareInfo only forwards to
 * it, so callers can hold a constant as a plain ShareInfoResolver.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency.shareInfo;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.event.EventShareInfo;
import eu.ralravik.RalraVik_cz.data.event.TournamentShareInfo;
import eu.ralravik.javalib.mvp.actionbar.view.icon.ShareIconView;

public enum ShareInfoResolverType implements ShareInfoResolver {

    EVENT(new ShareInfoResolver() {
        @Override
        public ShareIconView.ShareInfo getShareInfo(EventModel em) {
            // A new share-info object is built on each call, and nothing is cached per event.
            return new EventShareInfo(em);
        }
    }),
    TOURNAMENT(new ShareInfoResolver() {
        @Override
        public ShareIconView.ShareInfo getShareInfo(EventModel em) {
            return new TournamentShareInfo(em);
        }
    });

    private final ShareInfoResolver shareInfoResolver;

    ShareInfoResolverType(ShareInfoResolver shareInfoResolver) {
        this.shareInfoResolver = shareInfoResolver;
    }

    @Override
    public ShareIconView.ShareInfo getShareInfo(EventModel em) {
        return shareInfoResolver.getShareInfo(em);
    }
}
