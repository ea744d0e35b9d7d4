/*
 * Fills one player view. Empty placeholders are hidden; real players get a name, a number, a
 * jersey image chosen by team and player type, and their incidents drawn by the injected incident
 * filler.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.lineup.field;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;
import eu.ralravik.javalib.data.event.lineup.Incident;
import eu.ralravik.javalib.data.event.lineup.Player;
import eu.ralravik.javalib.data.event.lineup.PlayerType;

import java.util.List;

public class PlayerFiller implements ViewHolderFiller<PlayerHolder, Player> {

    private final PlayerJerseyResolver playerJerseyResolver;
    private final ViewHolderFiller<TextView, List<Incident>> viewHolderFiller;

    public PlayerFiller(PlayerJerseyResolver playerJerseyResolver,
                        ViewHolderFiller<TextView, List<Incident>> viewHolderFiller){

        this.playerJerseyResolver = playerJerseyResolver;
        this.viewHolderFiller = viewHolderFiller;
    }

    @Override
    public void fillHolder(Context context, PlayerHolder target, Player data) {
        if(data.getType() == PlayerType.EMPTY_PLACEHOLDER){
            // INVISIBLE rather than GONE, so the placeholder still takes up its place in the field
            // while showing nothing.
            target.root.setVisibility(View.INVISIBLE);
            target.playerName.setVisibility(View.GONE);
        } else {
            // Visibility is set back explicitly because the same holder may have shown a hidden
            // placeholder before.
            target.root.setVisibility(View.VISIBLE);
            target.playerName.setVisibility(View.VISIBLE);
            target.playerName.setText(data.getShortName());

            String number = "";
            // A number of -1 means none and is shown as empty text; 7 becomes "7".
            if(data.getNumber() != -1) {
                number += data.getNumber();
            }
            target.playerNumber.setText(number);

            target.yerseyImage.setImageResource(
                    playerJerseyResolver.getJerseyFor(data.getTeam(), data.getType()));
            viewHolderFiller.fillHolder(context, target.incidents, data.getIncidents());
        }
    }
}
