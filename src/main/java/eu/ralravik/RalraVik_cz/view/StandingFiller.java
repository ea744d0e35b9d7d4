/*
 * Fills two kinds of standings rows: a league name row from a StandingModel and a stage name row
 * from a StandingStage. Each method inflates its layout only when convertView is null. It caches
 * the single TextView in a holder set as the tag and then writes the name.
 */
package eu.ralravik.RalraVik_cz.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.data.StandingModel;

public class StandingFiller extends ViewFiller {

    public static View fillView(LayoutInflater inflater, View convertView, ViewGroup parent, StandingModel standing) {
        ViewHolder viewHolder;
        // Only null is checked: a reused convertView's tag is cast to ViewHolder without a type
        // check, so the caller must pass back only rows made by this method.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fragment_league_table_row, parent, false);
            viewHolder.tvLeague = (TextView) convertView.findViewById(R.id.tvLeagueName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvLeague.setText(standing.getLeagueName());

        return convertView;
    }

	public static View fillStageView(LayoutInflater inflater, View convertView, ViewGroup parent, StandingModel.StandingStage stage) {
		ViewHolderStage viewHolder;
		// As in fillView, a reused convertView must be a row made by this method, since its tag is
		// cast to ViewHolderStage directly.
		if (convertView == null) {
			viewHolder = new ViewHolderStage();
			convertView = inflater.inflate(R.layout.fragment_standing_stage_row, parent, false);
			viewHolder.tvStage = (TextView) convertView.findViewById(R.id.tvStageName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderStage) convertView.getTag();
		}
		viewHolder.tvStage.setText(stage.tableStageName);
		
		return convertView;
	}

    static class ViewHolder {
        TextView tvLeague;
    }

    static class ViewHolderStage {
        TextView tvStage;
    }
}
