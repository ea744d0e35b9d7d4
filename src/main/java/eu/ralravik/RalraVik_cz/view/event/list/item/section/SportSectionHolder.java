/*
 * Keeps the root view of a sport section row, whose click state the filler changes, along with the
 * bound name and background views; the package-private fields are filled by code in this package.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item.section;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

public class SportSectionHolder {

    @Bind(R.id.fragment_listEvent_sport_textView_sportName) TextView sportName;
    @Bind(R.id.sectionBackground) ImageView background;

    public View root;

    public SportSectionHolder(View root) {
        this.root = root;
        ButterKnife.bind(this, root);
    }
}
