/*
 * Home and away players of one lineup row, read by PlayersRowHolderFiller.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.lineup.list;

import eu.ralravik.javalib.data.event.lineup.Player;

public interface PlayersRowModel {
    Player home();

    Player away();
}
