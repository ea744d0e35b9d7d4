/*
 * Holder for a jersey row. The constructor binds the name view through ButterKnife, and each
 * holder gets its own icon-with-label helper.
 */
package eu.ralravik.RalraVik_cz.view.event.summary;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.util.span.TextViewWithIcon;
import eu.ralravik.RalraVik_cz.view.util.span.TextViewWithIconImpl;

public class JerseyViewHolder {
    @Bind(R.id.name)
    public TextView name;

    public final TextViewWithIcon textViewWithIcon = new TextViewWithIconImpl();

    public JerseyViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
