/*
 * Fills rows of a top-scorers list. One static method builds or reuses a header row that shows up
 * to six column labels. Another builds or reuses a player row with a flag, rank and name, plus
 * optional goals, points and assists. Both use the view-holder pattern: each inflated view is
 * tagged with its holder, so a recycled convertView skips the findViewById lookups. They share the
 * static context and resources, which are loaded from the App context before the first fill.
 */
package eu.ralravik.RalraVik_cz.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.data.TopScorersModel;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;

public class TopScorersViewFiller extends ViewFiller {

    /**
     * Shared by both fill methods and set only through initContextAndResources; being static
     * fields with the same names, they hide ViewFiller's context and resources inside this class.
     */
    public static Resources resources;
    public static Context context;

    /**
     * Resources are taken from the same context, so the two fields are set together here.
     */
    protected static void initContextAndResources(){
        context = App.getContext();
        resources = context.getResources();
    }

    public static View fillHeaderView(LayoutInflater inflater, View convertView, ViewGroup parent,
                                      final TopScorersModel.Header header, int position, TabFragment.FakeListItemController fakeListItemController) {
        View view = convertView;
        // Loaded lazily on the first fill, or again on any later fill that finds either field
        // still null.
        if (resources == null || context == null)
            initContextAndResources();

        final HeaderRowHolder holder;
        // A view is reused only when its tag is a HeaderRowHolder. A null view, or one tagged by
        // another row type such as a player row, is inflated anew, so the cast in the else branch
        // cannot fail.
        if (view == null || !(view.getTag() instanceof HeaderRowHolder)) {
            holder = new HeaderRowHolder();
            view = inflater.inflate(R.layout.topscorers_header_row_layout, parent, false);

            holder.columnLabel_0 = (TextView) view.findViewById(R.id.columnLabel_0);
            holder.columnLabel_1 = (TextView) view.findViewById(R.id.columnLabel_1);
            holder.columnLabel_2 = (TextView) view.findViewById(R.id.columnLabel_2);
            holder.columnLabel_3 = (TextView) view.findViewById(R.id.columnLabel_3);
            holder.columnLabel_4 = (TextView) view.findViewById(R.id.columnLabel_4);
            holder.columnLabel_5 = (TextView) view.findViewById(R.id.columnLabel_5);
            view.setTag(holder);
        } else {
            holder = (HeaderRowHolder) view.getTag();
        }
        
        // The controller is optional; when it is null this step is skipped.
        if(fakeListItemController != null){
            fakeListItemController.setTransparentBackgroundResource(false);
        }

        // Each of the six slots shows the label at its index only when the array is long enough,
        // and is hidden otherwise. For example, with three labels, slots 0 to 2 are shown and
        // slots 3 to 5 are gone; labels past index 5 are never shown. Slots are set back to
        // VISIBLE because a recycled row may have had them hidden.
        if(header.columnLabels.length > 0){
            holder.columnLabel_0.setVisibility(View.VISIBLE);
            holder.columnLabel_0.setText(header.columnLabels[0]);
        }else{
            holder.columnLabel_0.setVisibility(View.GONE);
        }
        if(header.columnLabels.length > 1){
            holder.columnLabel_1.setVisibility(View.VISIBLE);
            holder.columnLabel_1.setText(header.columnLabels[1]);
        }else{
            holder.columnLabel_1.setVisibility(View.GONE);
        }
        if(header.columnLabels.length > 2){
            holder.columnLabel_2.setVisibility(View.VISIBLE);
            holder.columnLabel_2.setText(header.columnLabels[2]);
        }else{
            holder.columnLabel_2.setVisibility(View.GONE);
        }
        if(header.columnLabels.length > 3){
            holder.columnLabel_3.setVisibility(View.VISIBLE);
            holder.columnLabel_3.setText(header.columnLabels[3]);
        }else{
            holder.columnLabel_3.setVisibility(View.GONE);
        }
        if(header.columnLabels.length > 4){
            holder.columnLabel_4.setVisibility(View.VISIBLE);
            holder.columnLabel_4.setText(header.columnLabels[4]);
        }else{
            holder.columnLabel_4.setVisibility(View.GONE);
        }
        if(header.columnLabels.length > 5){
            holder.columnLabel_5.setVisibility(View.VISIBLE);
            holder.columnLabel_5.setText(header.columnLabels[5]);
        }else{
            holder.columnLabel_5.setVisibility(View.GONE);
        }

        return view;
    }


    public static View fillPlayerRowView(LayoutInflater inflater, View convertView, ViewGroup parent,
                                          final TopScorersModel.PlayerRow row) {
        View view = convertView;
        if (resources == null || context == null)
            initContextAndResources();

        final PlayerRowHolder holder;
        // Same reuse rule as the header: only a view already tagged with a PlayerRowHolder is
        // recycled.
        if (view == null || !(view.getTag() instanceof PlayerRowHolder)) {
            holder = new PlayerRowHolder();
            view = inflater.inflate(R.layout.topscorers_player_row_layout, parent, false);

            holder.countryFlag = (ImageView) view.findViewById(R.id.country_flag);
            holder.name = (TextView) view.findViewById(R.id.player_name);
            holder.rank = (TextView) view.findViewById(R.id.player_rank);
            holder.points = (TextView) view.findViewById(R.id.player_points);
            holder.goals = (TextView) view.findViewById(R.id.player_goals);
            holder.asissts = (TextView) view.findViewById(R.id.player_asisst);

            view.setTag(holder);
        } else {
            holder = (PlayerRowHolder) view.getTag();
        }
        
        // Both branches are needed because a recycled row may still carry an earlier highlight;
        // color 0 is fully transparent.
        if(row.active){
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.highlighted_background));
        } else {
            view.setBackgroundColor(0);
        }
        // The flag drawable is looked up by name, so country X gives country_flag_X. getIdentifier
        // returns 0 when no such drawable exists, and setting resource 0 leaves the flag with no
        // background.
        int flagId = resources.getIdentifier("country_flag_"+row.country, "drawable", context.getPackageName());
        holder.countryFlag.setBackgroundResource(flagId);
        // A rank of 3 is shown as "3.".
        holder.rank.setText(row.rank + ".");

        holder.name.setText(row.name);
        
        // Goals, points and assists are each optional: a null value hides its column. A present
        // value makes the column visible again, since the view may have been recycled from a row
        // that hid it.
        if(row.goals != null){
            holder.goals.setVisibility(View.VISIBLE);
            holder.goals.setText(row.goals);
        } else {
            holder.goals.setVisibility(View.GONE);
        }

        if(row.points != null){
            holder.points.setVisibility(View.VISIBLE);
            holder.points.setText(row.points);
        } else {
            holder.points.setVisibility(View.GONE);
        }

        if(row.assists != null){
            holder.asissts.setVisibility(View.VISIBLE);
            holder.asissts.setText(row.assists);
        } else {
            holder.asissts.setVisibility(View.GONE);
        }
        
        return view;
    }

    /**
     * Cached child views of a player row, stored in the row view's tag.
     */
    static class PlayerRowHolder {
        ImageView countryFlag;
        TextView rank;
        TextView name;
        TextView goals;
        TextView points;
        TextView asissts;
    }

    /**
     * Cached label views of a header row, one for each of the six possible columns.
     */
    static class HeaderRowHolder {
        TextView columnLabel_0;
        TextView columnLabel_1;
        TextView columnLabel_2;
        TextView columnLabel_3;
        TextView columnLabel_4;
        TextView columnLabel_5;
    }

}
