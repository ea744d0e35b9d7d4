/*
 * Binds the five participant-row views to a ParticipantViewHolder. Each view is found by id in the
 * source, cast to the field's type and assigned, and unbind sets all five back to null. The quoted
 * field names are what the library puts in its error when a view is missing or has the wrong type.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.header.noduel;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.ImageLoaderView;
import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;

public class ParticipantViewHolder$$ViewBinder<T extends ParticipantViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // castView checks the found view against the field type, so a player_name of another view
        // class fails here at binding rather than at first use.
        target.playerName = (TextViewCustomFont) finder.castView((View) finder.findRequiredView(source, R.id.player_name,
                "field 'playerName'"), R.id.player_name, "field 'playerName'");
        target.countryName = (TextViewCustomFont) finder.castView((View) finder.findRequiredView(source, R.id.player_country_name,
                "field 'countryName'"), R.id.player_country_name, "field 'countryName'");
        target.ranking = (TextViewCustomFont) finder.castView((View) finder.findRequiredView(source, R.id.player_ranking,
                "field 'ranking'"), R.id.player_ranking, "field 'ranking'");
        // The flag is bound as a plain ImageView while the image uses ImageLoaderView, and both
        // must match the layout.
        target.countryFlag = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.player_country_flag,
                "field 'countryFlag'"), R.id.player_country_flag, "field 'countryFlag'");
        target.playerImage = (ImageLoaderView) finder.castView((View) finder.findRequiredView(source, R.id.player_image,
                "field 'playerImage'"), R.id.player_image, "field 'playerImage'");
    }

    @Override
    public void unbind(T target) {
        // Only the five bound fields are cleared; root and textViewWithIcon are not touched.
        target.playerName = null;
        target.countryName = null;
        target.ranking = null;
        target.countryFlag = null;
        target.playerImage = null;
    }

}
