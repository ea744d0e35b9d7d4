/*
 * Read-only data behind a racing stage header row, read by the header filler.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item.header;

public interface RacingHeaderRowModel {

    long endTime();

    String info();

    boolean isFilled();

    boolean isMain();

    long startTime();

    String[] textsColumns();

    int[] textsWidth();
}
