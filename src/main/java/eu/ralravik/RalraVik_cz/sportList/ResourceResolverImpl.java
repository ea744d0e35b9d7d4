/*
 * Resolves sport-specific layout and icon resource ids by passing each call to the ResourceSet
 * taken from the sport type at construction. The duel flag is fixed per instance and affects only
 * the event detail layout: duel events get the standard layout, and all others get the no-duel
 * variant.
 */
package eu.ralravik.RalraVik_cz.sportList;

import eu.ralravik.RalraVik_cz.sportList.dependency.ResourceResolver;
import eu.ralravik.RalraVik_cz.sportList.dependency.ResourceSet;

public class ResourceResolverImpl implements ResourceResolver {

    final private ResourceSet resourceSet;
    final private boolean isDuel;

    public ResourceResolverImpl(SportType sportType, boolean isDuel) {
        this.isDuel = isDuel;
        this.resourceSet = sportType.getResourceSet();
    }

    @Override
    public int getBatsmanIconResource() {
        return resourceSet.getBatsmanIconResource();
    }

    @Override
    public int getEventDetailLayoutId() {
        return isDuel ? resourceSet.getEventDetailLayout() : resourceSet.getNoDuelEventDetailLayout();
    }

    @Override
    public int getEventDetailSummaryLayout() {
        return resourceSet.getEventDetailSummaryLayout();
    }

    @Override
    public int getServiceIconResource() {
        return resourceSet.getServiceIconResource();
    }


}
