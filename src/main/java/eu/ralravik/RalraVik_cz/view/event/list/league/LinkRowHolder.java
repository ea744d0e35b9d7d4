/*
 * Holds a link row's root view, which fillers hide, show or restyle, plus its icon and label; both
 * the standings and top league link fillers use it.
 */
package eu.ralravik.RalraVik_cz.view.event.list.league;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

public class LinkRowHolder {

    public final View root;

    @Bind(R.id.icon) public ImageView icon;
    @Bind(R.id.label) public TextView label;

    public LinkRowHolder (View root) {
        ButterKnife.bind(this, root);
        this.root = root;
    }
}
