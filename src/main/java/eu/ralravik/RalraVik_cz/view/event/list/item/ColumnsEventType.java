/*
 * Column kinds a columns row can show, each holding a width in dp that getWidth converts to pixels
 * through Common.dimensionToPx on every call.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import eu.ralravik.RalraVik_cz.Common;

public enum ColumnsEventType {

    LENGTH_SKI_JUMP_1(50), LENGTH_SKI_JUMP_2(50), POINTS(50), TIME_GAP(75), TIME_GAP_TIME(75), SHOOTING_BIATHLON(50);

    private int widthDp;

    ColumnsEventType(int width) {
        this.widthDp = width;
    }

    public int getWidth() {
        return Common.dimensionToPx(widthDp);
    }

}
