/*
 * Holds the header views of a team row, all looked up from one root view through the @Bind
 * annotations.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.ImageLoaderView;
import eu.ralravik.RalraVik_cz.view.MyTeamsIconView;

public class MyTeamsHeaderViewHolder {
    @Bind(R.id.participant_logo)
    ImageLoaderView participantImage;
    @Bind(R.id.my_teams_icon)
    MyTeamsIconView myTeamsIconView;
    @Bind(R.id.participant_name)
    TextView participantName;
    @Bind(R.id.country_name)
    TextView countryName;
    @Bind(R.id.participant_page_link)
    View participantPageLink;

    public View root;

    /**
     * ButterKnife.bind fills the annotated fields from root. root itself is kept because the
     * filler changes its background.
     */
    public MyTeamsHeaderViewHolder(View root){
        ButterKnife.bind(this, root);
        this.root = root;
    }
}
