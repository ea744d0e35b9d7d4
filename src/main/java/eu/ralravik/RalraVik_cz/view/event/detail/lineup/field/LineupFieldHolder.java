/*
 * Holds the pitch image and the home and away player containers of the lineup field view, bound
 * from the root view when the holder is constructed.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.lineup.field;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

public class LineupFieldHolder {

    @Bind(R.id.field_image)
    public ImageView fieldImage;

    @Bind(R.id.field_wrapper_home)
    public ViewGroup fieldWrapperHome;

    @Bind(R.id.field_wrapper_away)
    public ViewGroup fieldWrapperAway;

    public LineupFieldHolder(View root) {
        ButterKnife.bind(this, root);
    }
}
