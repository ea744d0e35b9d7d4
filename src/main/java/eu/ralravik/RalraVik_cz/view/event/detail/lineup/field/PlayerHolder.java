/*
 * Holds the views of one player on the field. root is the whole player view, kept so PlayerFiller
 * can hide or show it, and the other fields are bound from it.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.lineup.field;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

public class PlayerHolder {

    public View root;

    @Bind(R.id.imagePlayer)
    public ImageView yerseyImage;

    @Bind(R.id.tvPlayerNumber)
    public TextView playerNumber;

    @Bind(R.id.tvPlayerNameJersey)
    public TextView playerName;

    @Bind(R.id.incidents)
    public TextView incidents;

    public PlayerHolder(View view) {
        root = view;
        ButterKnife.bind(this, view);
    }
}
