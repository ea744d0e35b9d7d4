/*
 * Binds the jersey image, number, name and incidents views of a player layout to a PlayerHolder,
 * and clears them on unbind. Every view is required, so a missing id fails with the quoted field
 * name, and each found view is cast to its field's type.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.lineup.field;

import android.view.View;

import eu.ralravik.RalraVik_cz.R;

public class PlayerHolder$$ViewBinder<T extends PlayerHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imagePlayer, "field 'yerseyImage'");
        target.yerseyImage = finder.castView(view, R.id.imagePlayer, "field 'yerseyImage'");
        view = finder.findRequiredView(source, R.id.tvPlayerNumber, "field 'playerNumber'");
        target.playerNumber = finder.castView(view, R.id.tvPlayerNumber, "field 'playerNumber'");
        view = finder.findRequiredView(source, R.id.tvPlayerNameJersey, "field 'playerName'");
        target.playerName = finder.castView(view, R.id.tvPlayerNameJersey, "field 'playerName'");
        view = finder.findRequiredView(source, R.id.incidents, "field 'incidents'");
        target.incidents = finder.castView(view, R.id.incidents, "field 'incidents'");
    }

    @Override
    public void unbind(T target) {
        // root is left untouched here; the PlayerHolder constructor sets it, and it stays set
        // after unbind.
        target.yerseyImage = null;
        target.playerNumber = null;
        target.playerName = null;
        target.incidents = null;
    }
}
