/*
 * Adapts a sport's ResourceSet to the ActionBarConfig interface, so the action bar colour and
 * image id are read from that set on each call rather than copied at construction.
 */
package eu.ralravik.RalraVik_cz.sportList;

import eu.ralravik.RalraVik_cz.sportList.dependency.ResourceSet;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarConfig;

class SportActionBarConfig implements ActionBarConfig {

    final private ResourceSet resourceSet;

    public SportActionBarConfig(ResourceSet resourceSet) {
        this.resourceSet = resourceSet;
    }

    @Override
    public int getColor() {
        return resourceSet.getActionBarColor();
    }

    @Override
    public int getImageResourceId() {
        return resourceSet.getActionBarImage();
    }
}
