/*
 * Lists the column kinds of the results table, each with a fixed width in dp that is turned into
 * pixels on request; for example, TIME asks for 75 dp.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.header.noduel;

import eu.ralravik.RalraVik_cz.Common;

public enum ColumnsDetailType {
    LENGTH_SKI_JUMP(50), POINTS(50), TIME(75), GAP(75), SHOOTING_BIATHLON(50);

    private int widthDp;

    ColumnsDetailType(int widthDp) {
        this.widthDp = widthDp;
    }

    public int getWidth() {
        return Common.dimensionToPx(widthDp);
    }
}
