/*
 * Inflates a new "show more" button view on every getView call. It wires the button's click to the
 * registered ShowMoreClickedListener and hides the divider unless the item is marked last in the
 * data list. Both setters must be called before getView, because the flag and the listener's
 * presence are read only while the view is built.
 */
package eu.ralravik.RalraVik_cz.view.showMore;

import android.view.View;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.ViewFiller;

public class ShowMoreViewModel implements ViewFiller.ViewModel<ViewFiller.BaseSettings>  {

    private boolean isLastInDataList;
    private ShowMoreClickedListener listener;

    @Override
    public View getView(ViewFiller.BaseSettings settings) {
        View showMoreButtonView = settings.inflater()
                .inflate(R.layout.fragment_event_detail_tab_h2h_show_more_layout, settings.parent(), false);
        // With no listener set, the button gets no click handler at all.
        if (listener != null) {
            showMoreButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onShowMoreClickedListener();
                }
            });
        }
        if (!isLastInDataList){
            showMoreButtonView.findViewById(R.id.h2hdivider).setVisibility(View.GONE);
        }

        return showMoreButtonView;
    }


    public void setIsLastInDataList(boolean isLastInDataList) {
        this.isLastInDataList = isLastInDataList;
    }

    public void setOnClickListener(ShowMoreClickedListener listener) {
        this.listener = listener;
    }
}
