/*
 * Read-only view of a golf stage header: its times, par, prize money and flags.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item.header;

public interface GolfHeaderRowModel {

    long endTime();

    boolean isFilled();

    boolean isGolfStableford();

    String par();

    String prizeMoney();

    long startTime();
}
