/*
 * Mutable row model: each player stays null until its setter is called, and PlayersRowHolderFiller
 * shows a null player as an empty side.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.lineup.list;

import eu.ralravik.javalib.data.event.lineup.Player;

public class PlayersRowModelImpl implements PlayersRowModel {

    private Player home;
    private Player away;

    @Override
    public Player away() {
        return away;
    }

    @Override
    public Player home() {
        return home;
    }

    public void setAway(Player away) {
        this.away = away;
    }

    public void setHome(Player home) {
        this.home = home;
    }
}
