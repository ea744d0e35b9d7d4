/*
 * Fills and clears the view fields of a MyTeamsHeaderViewHolder. bind looks up each view by id in
 * the source and assigns it to the matching field. unbind sets the same five fields back to null,
 * so the holder stops referring to those views.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.ImageLoaderView;
import eu.ralravik.RalraVik_cz.view.MyTeamsIconView;

public class MyTeamsHeaderViewHolder$$ViewBinder<T extends MyTeamsHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is absent, and
        // castView converts the view to the field's declared type. participantPageLink is stored
        // as a plain View, so it needs no cast.
        view = finder.findRequiredView(source, R.id.participant_logo, "field 'participantImage'");
        target.participantImage = finder.castView(view, R.id.participant_logo, "field 'participantImage'");
        view = finder.findRequiredView(source, R.id.my_teams_icon, "field 'myTeamsIconView'");
        target.myTeamsIconView = finder.castView(view, R.id.my_teams_icon, "field 'myTeamsIconView'");
        view = finder.findRequiredView(source, R.id.participant_name, "field 'participantName'");
        target.participantName = finder.castView(view, R.id.participant_name, "field 'participantName'");
        view = finder.findRequiredView(source, R.id.country_name, "field 'countryName'");
        target.countryName = finder.castView(view, R.id.country_name, "field 'countryName'");
        view = finder.findRequiredView(source, R.id.participant_page_link, "field 'participantPageLink'");
        target.participantPageLink = view;
    }

    @Override public void unbind(T target) {
        target.participantImage = null;
        target.myTeamsIconView = null;
        target.participantName = null;
        target.countryName = null;
        target.participantPageLink = null;
    }
}
