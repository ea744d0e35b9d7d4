/*
 * Mutable holder behind the racing header row. Setters fill it, the interface getters read it, and
 * recycle empties every field so one instance can be reused. The time and isMain getters delegate
 * to the stage info, while info, filled flag, texts and widths are stored directly.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item.header;

import eu.ralravik.RalraVik_cz.data.League.RaceStageInfo;

public class RacingHeaderRowModelImpl implements RacingHeaderRowModel {
    /**
     * endTime, startTime and isMain dereference this, so they work only while a stage is set,
     * which the transformer marks with the filled flag.
     */
    private RaceStageInfo stageInfo;
    private String info;
    private boolean isFilled;
    private String[] textsColumns;
    private int[] textsWidth;

    @Override
    public long endTime() {
        return stageInfo.endTime();
    }

    @Override
    public String info() {
        return info;
    }

    @Override
    public boolean isFilled() {
        return isFilled;
    }

    @Override
    public boolean isMain() {
        return stageInfo.isMain();
    }

    /**
     * Returns the model to the state of a new instance, with the boolean back at false.
     */
    public void recycle() {
        stageInfo = null;
        info = null;
        isFilled = false;
        textsColumns = null;
        textsWidth = null;
    }

    public void setFilled(boolean filled) {
        isFilled = filled;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setStageInfo(RaceStageInfo stageInfo) {
        this.stageInfo = stageInfo;
    }

    public void setTextsColumns(String[] textsColumns) {
        this.textsColumns = textsColumns;
    }

    public void setTextsWidth(int[] textsWidth) {
        this.textsWidth = textsWidth;
    }

    @Override
    public long startTime() {
        return stageInfo.startTime();
    }

    @Override
    public String[] textsColumns() {
        return textsColumns;
    }

    @Override
    public int[] textsWidth() {
        return textsWidth;
    }
}
