/*
 * Binds one live-comment row (time, text and an optional icon) into a list item view, reusing a
 * recycled view when its tag already holds a RowHolder. The context and resources used for colors
 * and icon lookup are fields inherited from ViewFiller.
 */
package eu.ralravik.RalraVik_cz.view;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.data.EventLiveCommentsModel;

public class EventLiveCommentsViewFiller extends ViewFiller {
    static class RowHolder {
        TextView time;
        TextView text;
        ImageView icon;
    }

    static public View fillRowView(LayoutInflater inflater, View convertView, ViewGroup parent, EventLiveCommentsModel.Row row){
        RowHolder mHolder;

        // if convertView is null or is not instance of RowHolder create new
        if (convertView == null || (!(convertView.getTag() instanceof RowHolder))){
            mHolder = new RowHolder();
            convertView = inflater.inflate(R.layout.fragment_event_detail_tab_live_comments_row_layout, parent, false);

            mHolder.time = (TextView) convertView.findViewById(R.id.comment_time);
            mHolder.text = (TextView) convertView.findViewById(R.id.comment_text);
            mHolder.icon = (ImageView) convertView.findViewById(R.id.comment_icon);

            convertView.setTag(mHolder);
        } else {
            mHolder = (RowHolder) convertView.getTag();
        }

        mHolder.time.setText(row.time);
        mHolder.text.setText(row.text);
        // The comment text view must be a TextViewCustomFont in the layout, since it is cast here.
        // A highlighted row is bold even when bold is false, and both weight and color are set on
        // every call.
        if(row.bold || row.highlighted) ((TextViewCustomFont)mHolder.text).setFontWeight(CustomFont.FontWeight.bold);
        else ((TextViewCustomFont)mHolder.text).setFontWeight(CustomFont.FontWeight.regular);

        if(row.highlighted)
            mHolder.text.setTextColor(ContextCompat.getColor(context, R.color.match_history_red));
        else
            mHolder.text.setTextColor(Color.BLACK);


        // The icon is the drawable named after iconName with the prefix, e.g. "abc" looks up
        // event_detail_comments_abc. Resource id 0 clears any image left from a recycled row.
        if(row.iconName != null){
            int drawableID = resources.getIdentifier("event_detail_comments_" + row.iconName, "drawable", context.getPackageName());
            mHolder.icon.setImageResource(drawableID);
        } else {
            mHolder.icon.setImageResource(0);
        }

        return convertView;
    }
}
