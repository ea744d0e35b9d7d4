/*
 * Renders the odds comparison list: section headers, and rows showing a bookmaker logo, three
 * formatted odds each with an arrow image, and a divider. The logo is fetched through ImageLoader
 * with the row holder passed as callback data, so the result is written into that holder's
 * ImageView. Each row is also clickable and opens the bookmaker's affiliate link, built from
 * Config values and the row's ids. The static helpers turn ids and prefixes into drawable ids,
 * image URLs and file names.
 */
package eu.ralravik.RalraVik_cz.view;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.EventOddsModel;
import eu.ralravik.RalraVik_cz.net.ImageLoader;
import eu.ralravik.RalraVik_cz.utils.OddsFormater;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;

public class EventOddsViewFiller extends ViewFiller {
	public static View fillHeaderView(LayoutInflater inflater, View convertView,
			ViewGroup parent, EventOddsModel.Header dataItem,
			int position,
			TabFragment.FakeListItemController ficontroller) {
		HeaderViewHolder holder;
		// A recycled view whose tag is not a HeaderViewHolder is replaced by a freshly inflated
		// header, so the cast below never sees a row holder.
		if (convertView == null
				|| !(convertView.getTag() instanceof HeaderViewHolder)) {
			holder = new HeaderViewHolder();
			// create new view using inflater and layout
			convertView = inflater.inflate(
					R.layout.fragment_event_detail_tab_odds_header_layout,
					parent, false);
			holder.title = (TextView) convertView
					.findViewById(R.id.fragment_event_detail_tab_odds_header_textView_title);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}

		holder.title.setText(dataItem.title);

		// Position 0 gets the "first" header drawable and clears the controller's transparent
		// background when a controller is given; every other position gets the plain header
		// drawable.
		if (position == 0) {
			if (ficontroller != null) {
				ficontroller.setTransparentBackgroundResource(false);
			}
			convertView
					.setBackgroundResource(R.drawable.event_list_bg_all_leagues_header_first);
		} else {
			convertView
					.setBackgroundResource(R.drawable.event_list_bg_all_leagues_header);
		}

		return convertView;
	}

	public static View fillRowView(LayoutInflater inflater,
			View convertView, ViewGroup parent,
			final EventOddsModel.Row model) {
		RowViewHolder holder;
		if (convertView == null
				|| !(convertView.getTag() instanceof RowViewHolder)) {
			holder = new RowViewHolder();
			// create new view using inflater and layout
			convertView = inflater.inflate(
					R.layout.fragment_event_detail_tab_odds_row_layout,
					parent, false);

			holder.bookmakerIcon = (ImageView) convertView
					.findViewById(R.id.fragment_event_detail_tab_odds_row_image_bookmaker);
			holder.oddsCellFirst = (TextView) convertView
					.findViewById(R.id.fragment_event_detail_tab_odds_row_textView_oddsCellFirst);
			holder.oddsCellSecond = (TextView) convertView
					.findViewById(R.id.fragment_event_detail_tab_odds_row_textView_oddsCellSecond);
			holder.oddsCellThird = (TextView) convertView
					.findViewById(R.id.fragment_event_detail_tab_odds_row_textView_oddsCellThird);
			holder.bonus = (TextView) convertView
					.findViewById(R.id.fragment_event_detail_tab_odds_row_textView_oddsCellBonus);
			holder.cellFirstArrow = (ImageView) convertView
					.findViewById(R.id.fragment_event_detail_tab_odds_row_imageview_oddsCellFirst_arrow);
			holder.cellSecondArrow = (ImageView) convertView
					.findViewById(R.id.fragment_event_detail_tab_odds_row_imageview_oddsCellSecond_arrow);
			holder.cellThirdArrow = (ImageView) convertView
					.findViewById(R.id.fragment_event_detail_tab_odds_row_imageview_oddsCellThird_arrow);
			holder.divider = convertView
					.findViewById(R.id.fragment_event_detail_tab_odds_row_view_divider);

			convertView.setTag(holder);
		} else {
			holder = (RowViewHolder) convertView.getTag();
		}

		// The callback reads its target from the holder passed as data instead of capturing a
		// view, and both outcomes set the icon, so a reused row never keeps the previous
		// bookmaker's logo.
		ImageLoader.load(getUrlImage(model.bookmakerId),
				getBookmakerImageFileName(model.bookmakerId), new ImageLoader.Callbacks(
						holder) {
					@Override
					public void onFinishedBitmap(Bitmap bitmap) {
						super.onFinishedBitmap(bitmap);
						RowViewHolder holder = ((RowViewHolder) data);
						holder.bookmakerIcon.setImageBitmap(bitmap);
					}

					@Override
					public void onFail() {
						// A failed load clears the icon to null.
						super.onFail();
						((RowViewHolder) data).bookmakerIcon
								.setImageBitmap(null);
					}
				});

		holder.oddsCellFirst.setText(OddsFormater
				.getFormatedOdd(model.oddsCellFirst.value));
		// The model's image prefix p resolves to the drawable "arrow_p"; an unknown name gives id
		// 0, which removes the background.
		holder.cellFirstArrow.setBackgroundResource(getResourceByName(model.oddsCellFirst.imagePrefix));

		holder.oddsCellSecond.setText(OddsFormater
				.getFormatedOdd(model.oddsCellSecond.value));
		holder.cellSecondArrow.setBackgroundResource(getResourceByName(model.oddsCellSecond.imagePrefix));

		holder.oddsCellThird.setText(OddsFormater
				.getFormatedOdd(model.oddsCellThird.value));
		holder.cellThirdArrow.setBackgroundResource(getResourceByName(model.oddsCellThird.imagePrefix));

		// Visibility is set in both cases because a reused row may have hidden its divider while
		// it was last in a group.
		if (model.lastInGroup) {
			holder.divider.setVisibility(View.GONE);
		}
		if (!model.lastInGroup) {
			holder.divider.setVisibility(View.VISIBLE);
		}
		// Background and click listener are replaced on every bind; the listener captures this
		// bind's model, so a reused view opens the current row's bookmaker.
		convertView.setBackgroundResource(R.drawable.listview_selector);
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The URL is the affiliate base, the bookmaker id, then the query; bookmaker 16
				// and sport 1 give base + "16/?from=android-odds-comparison&sport=1".
				Intent intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse(Config.get(Keys.LINK_AFFILIATE)
								+ model.bookmakerId
								+ "/?from=android-odds-comparison&sport="
								+ model.sportId));
				// The activity is started from the application context, not an Activity, which
				// Android only allows with FLAG_ACTIVITY_NEW_TASK.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.getContext().startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Returns 0 when no drawable is named "arrow_" + nameOfPng.
	 */
	static public int getResourceByName(String nameOfPng) {
		final Resources resources = App.getContext().getResources();
		String fileName = "arrow_" + nameOfPng;
		return resources.getIdentifier(fileName, "drawable", App.getContext().getPackageName());
	}
	
	/**
	 * Bookmaker 7 gives the configured image base followed by "7.png".
	 */
	static public String getUrlImage(int bookmakerId) {
		return Config.get(Keys.LINK_BOOKAMKER_IMAGE) + bookmakerId + ".png";
	}

	/**
	 * Passed to ImageLoader.load alongside the URL; bookmaker 7 gives "bookmaker_7.png".
	 */
	static public String getBookmakerImageFileName(int bookmakerId) {
		return "bookmaker_" + bookmakerId + ".png";
	}
	
	static class RowViewHolder {
		ImageView bookmakerIcon;
		TextView oddsCellFirst;
		ImageView cellFirstArrow;
		TextView oddsCellSecond;
		ImageView cellSecondArrow;
		TextView oddsCellThird;
		ImageView cellThirdArrow;
		TextView bonus;
		View divider;
	}

	static class HeaderViewHolder {
		TextView title;
	}
}
