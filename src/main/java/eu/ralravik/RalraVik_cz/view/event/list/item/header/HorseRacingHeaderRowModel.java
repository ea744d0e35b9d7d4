/*
 * Read-only view of a horse racing stage header: times, race details, prize money and a filled
 * flag.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item.header;

public interface HorseRacingHeaderRowModel {

    long endTime();

    String going();

    String horseAge();

    String info();

    boolean isFilled();

    String prizeMoney();

    String raceLength();

    long startTime();
}
