/*
 * Binds head-to-head rows, apology rows and section headers into list item views, reusing a
 * recycled view only when its tag holds the matching holder type. Match rows go through
 * prepareConvertView, which inflates the layout and caches its child views in a RowViewHolder.
 * fillRowHolder then writes date, names, scores, win/lose icon and divider from a RowDataModel,
 * and fillRowOnClick attaches the tap handler. A tap is not handled on the spot: it is queued on
 * LsFragmentActivity.ActivityTaskQueue, and the queued task acts only when the activity it runs
 * with is an EventListActivity. Header rows keep their own HeaderViewHolder, while apology rows
 * are inflated fresh on each call.
 */
package eu.ralravik.RalraVik_cz.view;

import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.EventListActivity;
import eu.ralravik.RalraVik_cz.LsFragmentActivity;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.event.h2h.ApologyRow;
import eu.ralravik.RalraVik_cz.data.event.h2h.DataModel;
import eu.ralravik.RalraVik_cz.data.event.h2h.HeaderRow;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.utils.SharedToast;
import eu.ralravik.RalraVik_cz.view.fragment.detail.FragmentFactory;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;

public class EventH2HViewFiller {

    /**
     * Read-only view of one head-to-head match, holding just what fillRowHolder and fillRowOnClick
     * read. Any row type that implements it can be bound by the shared row code.
     */
    public interface RowDataModel {
        public long startTime();
        public String homeParticipantName();
        public boolean homeParticipantWinner();
        public String awayParticipantName();
        public boolean awayParticipantWinner();
        public String winLoseIconType();
        public boolean isLastInGroup();
        public int getSportId();
        public String getEventId();
        public String currentResult();
        public String fullTimeResult();
    }

    /**
     * Binds a row from the H2H data model. The row whose eventId field equals its source event id
     * gets the highlighted background and every other row a transparent one, so a recycled view
     * never keeps an old highlight. The source id is also passed to the click handler, so tapping
     * a row whose getEventId() equals it shows a toast instead of opening it.
     */
    public static View fillRowView(LayoutInflater inflater, View convertView, ViewGroup parent, DataModel.Row row) {
        View newConvertView = prepareConvertView(inflater, convertView, parent);
        RowViewHolder mHolder = (RowViewHolder) newConvertView.getTag();

        fillRowHolder(row, mHolder);
        // set color by sourceId
        if(row.getSourceEventId().equals(row.eventId)){
            newConvertView.setBackgroundColor(ContextCompat.getColor(App.getContext(), R.color.highlighted_background));
        } else {
            newConvertView.setBackgroundColor(ContextCompat.getColor(App.getContext(), R.color.transparent));
        }

        // set control ontouch on item
        mHolder.contentWrapper.setBackgroundResource(R.drawable.listview_selector);
        fillRowOnClick(newConvertView, row, row.getSourceEventId());

        return newConvertView;
    }

    /**
     * Binds a participant's match row with no highlight. Passing null as the current event lets
     * every row that has an event id open on tap.
     */
    public static View fillParticipantRowView(LayoutInflater inflater, View convertView, ViewGroup parent, RowDataModel row)
    {
        View newConvertView = prepareConvertView(inflater, convertView, parent);
        RowViewHolder mHolder = (RowViewHolder) newConvertView.getTag();

        fillRowHolder(row, mHolder);

        // set control ontouch on item
        newConvertView.setBackgroundResource(R.drawable.listview_selector);
        fillRowOnClick(newConvertView, row, null);

        return newConvertView;
    }

    /**
     * A listener is attached only when the row has an event id. A null highLightCurrent turns off
     * the already-open check.
     */
    private static void fillRowOnClick(View newConvertView, final RowDataModel row, final String highLightCurrent) {
        final String eventId = row.getEventId();
        // set control ontouch on item
        if(eventId != null) newConvertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(highLightCurrent != null && highLightCurrent.equals(eventId)) {
                    SharedToast.showText(Translate.get("TRANS_PORTABLE_TOOLTIP_H2H_MATCH_ALREADY_OPEN"));
                    return;
                }

                // Opening is deferred through the activity task queue instead of using the view's
                // own context. The fragment tag and arguments are built from the event id and the
                // row's sport id, and activities other than EventListActivity ignore the task.
                LsFragmentActivity.ActivityTaskQueue.addTask(new LsFragmentActivity.ActivityTaskQueue.Task(){
                    @Override
                    public void run(LsFragmentActivity activity) {
                        if (activity instanceof EventListActivity) {
                            ((EventListActivity)activity).onItemSelected(
                                    FragmentFactory.getFragmentClass(),
                                    FragmentFactory.makeEventTag(
                                            eventId,
                                            null
                                    ),
                                    FragmentFactory.makeEventArguments(
                                            eventId,
                                            null,
                                            row.getSportId(),
                                            0
                                    ),
                                    true
                            );
                        }
                    }
                });
            }
        });
    }

    /**
     * Most view states (font weight, visibilities, texts) are set in both branches of each check,
     * so values from a previously bound row do not leak into a recycled view.
     */
    public static void fillRowHolder(RowDataModel row, RowViewHolder mHolder) {
        mHolder.startTime.setText(Common.getH2hDate(row.startTime()));
        mHolder.homeParticipant.setText(row.homeParticipantName());
        mHolder.awayParticipant.setText(row.awayParticipantName());
        mHolder.currentResult.setText(row.currentResult());

        // At most one side is bold. If both winner flags are set, home wins.
        if (row.homeParticipantWinner()) {
            mHolder.homeParticipant.setFontWeight(CustomFont.FontWeight.bold);
            mHolder.awayParticipant.setFontWeight(CustomFont.FontWeight.regular);
        } else if (row.awayParticipantWinner()) {
            mHolder.homeParticipant.setFontWeight(CustomFont.FontWeight.regular);
            mHolder.awayParticipant.setFontWeight(CustomFont.FontWeight.bold);
        } else {
            mHolder.homeParticipant.setFontWeight(CustomFont.FontWeight.regular);
            mHolder.awayParticipant.setFontWeight(CustomFont.FontWeight.regular);
        }

        // The view is hidden when there is no full-time result. The text is still set below, so a
        // null value also clears old text.
        if(row.fullTimeResult() == null){
            mHolder.ftResult.setVisibility(View.GONE);
        } else {
            mHolder.ftResult.setVisibility(View.VISIBLE);
        }
        mHolder.ftResult.setText(row.fullTimeResult());

        if(row.winLoseIconType() != null) {
            mHolder.wlIconContainer.setVisibility(View.VISIBLE);
            Resources resources = App.getContext().getResources();
            // The label shows the value from the matching H2HMatchStates entry, or empty text when
            // the type is not known.
            DataModel.H2HMatchStates state = DataModel.H2HMatchStates.getByIdent(row.winLoseIconType());
            String transKey = (state != null) ? state.getTranslateKey() : "";
            mHolder.wlIconLabel.setText(transKey);
            // The image is the drawable named after the type, e.g. type "abc" looks up h2h_abc.
            // getIdentifier returns 0 when no drawable by that name exists.
            int drawableID = resources.getIdentifier("h2h_" + row.winLoseIconType(), "drawable", App.getContext().getPackageName());
            mHolder.wlIconImage.setBackgroundResource(drawableID);
        } else {
            mHolder.wlIconContainer.setVisibility(View.GONE);
        }

        if(row.isLastInGroup()) mHolder.divider.setVisibility(View.GONE);
        else mHolder.divider.setVisibility(View.VISIBLE);


        // sizes
        int size = Sports.getById(row.getSportId()).getLayoutHelper().getH2HResultsTextSize();
        // A helper size of 0 or less leaves the text size as it already was, either from the
        // layout or from an earlier row bound to this view.
        if(size > 0) {
            mHolder.currentResult.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            mHolder.ftResult.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);

        }
    }

    /**
     * Returns convertView unchanged when its tag is a RowViewHolder. Anything else, such as a
     * header view handed back by the list, is replaced by a freshly inflated row. The child view
     * lookups run once per inflation and are cached in the tag.
     */
    private static View prepareConvertView(LayoutInflater inflater, View convertView, ViewGroup parent)
    {
        View newConvertView;
        // if convertView is null or is not instance of RowViewHolder create new
        if(convertView == null || !(convertView.getTag() instanceof RowViewHolder)){
            RowViewHolder mHolder;
            mHolder = new RowViewHolder();
            newConvertView = inflater.inflate(
                    R.layout.fragment_event_detail_tab_h2h_row_layout,
                    parent,
                    false
            );

            mHolder.startTime = (TextViewCustomFont) newConvertView.findViewById(R.id.fragment_event_detail_tab_h2h_row_textView_startTime);
            mHolder.homeParticipant = (TextViewCustomFont) newConvertView.findViewById(R.id.fragment_event_detail_tab_h2h_row_textView_homeParticipant);
            mHolder.awayParticipant = (TextViewCustomFont) newConvertView.findViewById(R.id.fragment_event_detail_tab_h2h_row_textView_awayParticipant);
            mHolder.currentResult = (TextViewCustomFont) newConvertView.findViewById(R.id.fragment_event_detail_tab_h2h_row_textView_currentScore);
            mHolder.ftResult = (TextViewCustomFont) newConvertView.findViewById(R.id.fragment_event_detail_tab_h2h_row_textView_ftScore);
            mHolder.wlIconLabel = (TextViewCustomFont) newConvertView.findViewById(R.id.fragment_event_detail_tab_h2h_row_textView_wlIcon);
            mHolder.wlIconImage = (ImageView) newConvertView.findViewById(R.id.fragment_event_detail_tab_h2h_row_imageview_wlIcon);
            mHolder.wlIconContainer = (FrameLayout) newConvertView.findViewById(R.id.fragment_event_detail_tab_h2h_row_framelayout_wlIcon_container);
            mHolder.divider = newConvertView.findViewById(R.id.h2hdivider);
            mHolder.contentWrapper = newConvertView.findViewById(R.id.content_wrapper);

            newConvertView.setTag(mHolder);
        }
        // use existing convertView
        else
        {
            newConvertView = convertView;
        }
        return newConvertView;
    }

    /**
     * Always inflates a new view and ignores convertView, so nothing is cached. The layout only
     * needs a TextView with id title.
     */
    public static View fillApologyRow(LayoutInflater inflater, View convertView, ViewGroup parent, ApologyRow row) {

        convertView = inflater.inflate(
                R.layout.fragment_event_detail_tab_h2h_apology_layout,
                parent,
                false
        );
        TextView title = (TextView) convertView.findViewById(R.id.title);
        title.setText(row.title);

        return convertView;
    }

    /**
     * Uses the same reuse rule as match rows, but keyed on HeaderViewHolder.
     */
    public static View fillHeaderView(LayoutInflater inflater, View convertView, ViewGroup parent, HeaderRow row, int position, TabFragment.FakeListItemController fakeListItemController) {
        HeaderViewHolder mHolder;

        if (convertView == null || (!(convertView.getTag() instanceof HeaderViewHolder))) {
            mHolder = new HeaderViewHolder();

            convertView = inflater.inflate(
                    R.layout.fragment_event_detail_tab_h2h_header_layout,
                    parent,
                    false
            );

            mHolder.title = (TextView) convertView.findViewById(R.id.fragment_event_detail_tab_h2h_header_textView_title);

            convertView.setTag(mHolder);
        } else {
            mHolder = (HeaderViewHolder) convertView.getTag();
        }

        mHolder.title.setText(row.title);

        // The first list position gets the first-header background and, when a controller is
        // given, calls setTransparentBackgroundResource(false) on it. Every other position gets
        // the plain header background.
        if(position == 0) {
            if(fakeListItemController != null)
                fakeListItemController.setTransparentBackgroundResource(false);

            convertView.setBackgroundResource(R.drawable.event_list_bg_all_leagues_header_first);
        } else {
            convertView.setBackgroundResource(R.drawable.event_list_bg_all_leagues_header);
        }


        return convertView;
    }



    /**
     * Child views of one inflated row, stored as that view's tag so that rebinding skips
     * findViewById.
     */
    static class RowViewHolder {
        TextViewCustomFont startTime;
        ImageView eventFlag;
        TextViewCustomFont eventAcronym;
        TextViewCustomFont homeParticipant;
        TextViewCustomFont awayParticipant;
        TextViewCustomFont currentResult;
        TextViewCustomFont ftResult;
        FrameLayout wlIconContainer;
        TextViewCustomFont wlIconLabel;
        ImageView wlIconImage;
        View divider;
        View contentWrapper;
    }

    static class HeaderViewHolder {
        TextView title;
    }
}
