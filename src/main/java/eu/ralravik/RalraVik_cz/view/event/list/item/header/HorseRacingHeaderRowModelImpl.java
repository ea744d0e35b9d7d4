/*
 * Mutable, reusable holder of horse racing header values, written by setters and read through the
 * model interface. startTime and endTime read through the stage info, so they need it set. recycle
 * resets every field to null or false so the next league starts from empty values.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item.header;

import eu.ralravik.RalraVik_cz.data.League.RaceStageInfo;

public class HorseRacingHeaderRowModelImpl implements HorseRacingHeaderRowModel {

    private RaceStageInfo stageInfo;
    private String raceLength;
    private String info;
    private String prizeMoney;
    private String going;
    private String horseAge;
    private boolean isFilled;

    @Override
    public long endTime() {
        return stageInfo.endTime();
    }

    @Override
    public String going() {
        return going;
    }

    @Override
    public String horseAge() {
        return horseAge;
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
    public String prizeMoney() {
        return prizeMoney;
    }

    @Override
    public String raceLength() {
        return raceLength;
    }

    /**
     * The setters write only what the transformer finds, so skipping this reset would let a
     * shorter extra info array keep older values.
     */
    public void recycle(){
        stageInfo = null;
        info = raceLength = prizeMoney = going = horseAge = null;
        isFilled = false;
    }

    public void setFilled(boolean isFilled) {
        this.isFilled = isFilled;
    }

    public void setGoing(String going) {
        this.going = going;
    }

    public void setHorseAge(String horseAge) {
        this.horseAge = horseAge;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setPrizeMoney(String prizeMoney) {
        this.prizeMoney = prizeMoney;
    }

    public void setRaceLength(String raceLength) {
        this.raceLength = raceLength;
    }

    public void setStageInfo(RaceStageInfo stageInfo) {
        this.stageInfo = stageInfo;
    }

    @Override
    public long startTime() {
        return stageInfo.startTime();
    }
}
