/*
 * Mutable, reusable holder of golf header values, set field by field by a transformer and read
 * through the model interface. The time getters read through the stage info, so they need it set.
 * recycle clears every field back to null or false.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item.header;

import eu.ralravik.RalraVik_cz.data.League.RaceStageInfo;

public class GolfHeaderRowModelImpl implements GolfHeaderRowModel {

    private RaceStageInfo stageInfo;
    private String prizeMoney;
    private String par;
    private boolean isFilled;
    private boolean isGolfStableford;

    @Override
    public long endTime() {
        return stageInfo.endTime();
    }

    @Override
    public boolean isFilled() {
        return isFilled;
    }

    @Override
    public boolean isGolfStableford() {
        return isGolfStableford;
    }

    @Override
    public String par() {
        return par;
    }

    @Override
    public String prizeMoney() {
        return prizeMoney;
    }

    /**
     * Call this between uses. The setters only write what they are given, so without a reset,
     * values from an earlier league stay visible.
     */
    public void recycle(){
        stageInfo = null;
        prizeMoney = par = null;
        isFilled = isGolfStableford = false;
    }

    public void setFilled(boolean isFilled) {
        this.isFilled = isFilled;
    }

    public void setGolfStableford(boolean isGolfStableford) {
        this.isGolfStableford = isGolfStableford;
    }

    public void setPar(String par) {
        this.par = par;
    }

    public void setPrizeMoney(String prizeMoney) {
        this.prizeMoney = prizeMoney;
    }

    public void setStageInfo(RaceStageInfo stageInfo) {
        this.stageInfo = stageInfo;
    }

    @Override
    public long startTime() {
        return stageInfo.startTime();
    }
}
