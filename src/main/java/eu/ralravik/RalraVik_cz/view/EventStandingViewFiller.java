/*
 * Binds the rows of a standings table for a list adapter: group headers with column captions, team
 * rows, and qualification and decision info rows. Each public fill method follows the view-holder
 * pattern. It reuses a recycled view only when the view's tag holds the matching holder type, and
 * otherwise inflates a fresh layout. It then resets every field it owns, so nothing carries over
 * from the row the view showed before. Team rows prefer live values over stored ones and colour
 * them differently. Their click handlers queue tasks on LsFragmentActivity.ActivityTaskQueue, and
 * info rows take padding from their neighbours in the adapter.
 */
package eu.ralravik.RalraVik_cz.view;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.EventListActivity;
import eu.ralravik.RalraVik_cz.FakeAdapter;
import eu.ralravik.RalraVik_cz.LsFragmentActivity;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.data.participant.ParticipantPage;
import eu.ralravik.RalraVik_cz.data.standings.DesicionInfo;
import eu.ralravik.RalraVik_cz.data.standings.QualificationInfo;
import eu.ralravik.RalraVik_cz.data.standings.Team;
import eu.ralravik.RalraVik_cz.data.standings.TeamGroup;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.view.fragment.detail.FragmentFactory;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;

public class EventStandingViewFiller extends ViewFiller {

	/**
	 * These colours and the position-change text size are resolved once, when the class is
	 * initialized, from the inherited context and resources. Every row bound afterwards shares
	 * them.
	 */
	private static int liveValueColor = ContextCompat.getColor(context,
			R.color.red_text_labels);
	private static int stdValueColor = ContextCompat
			.getColor(context, R.color.black_like);
	private static int losTeamColor = ContextCompat.getColor(context, R.color.red4);
	private static int winTeamColor = ContextCompat.getColor(context, R.color.green);
	private static int positionChangeFontSize = resources
			.getDimensionPixelSize(R.dimen.event_detail_start_time_size);

	/**
	 * Caches the child views of one team row so that rebinding a recycled row skips the
	 * findViewById lookups.
	 */
	static class ViewHolderStanding {
		LinearLayout headerLabel;
		LinearLayout teamContainer;
		TextView tvTeamName;
		TextView tvRank;
		TextView liveMatchScore;
		TextView tvMatchCount;
		TextView tvScore;
		TextView tvPoints;
		SpriteMapView smvTeamImage;
	}

	/**
	 * Holds the header views of a team group; columnLabel_0 to columnLabel_4 receive the group's
	 * five column captions in index order.
	 */
	static class ViewHolderGroup {
		LinearLayout divisionContainer;
		TextView tvHeader;
		TextView tvDivision;
		TextView columnLabel_0;
		TextView columnLabel_1;
		TextView columnLabel_2;
		TextView columnLabel_3;
		TextView columnLabel_4;
	}

	static class ViewHolderQual {
		FrameLayout flQualFlag;
		TextView tvQualName;
	}

	static class ViewHolderDesicionInfo {
		TextView tvDecisionInfo;
	}

	/**
	 * Shows the decision text of one info row and applies the same neighbour-based padding that
	 * qualification rows use.
	 */
	public static View fillDecisionInfo(LayoutInflater inflater, View cView,
			ViewGroup parent, final DesicionInfo info, final int position,
			final FakeAdapter adapter) {
		ViewHolderDesicionInfo holder;
		// A recycled view from another row type carries a different holder in its tag, so it is
		// replaced rather than cast, which would throw.
		if (cView == null || !(cView.getTag() instanceof ViewHolderDesicionInfo)) {
			cView = inflater.inflate(
					R.layout.fragment_standing_table_decision_row, parent,
					false);
			holder = new ViewHolderDesicionInfo();
			holder.tvDecisionInfo = (TextView) cView
					.findViewById(R.id.tvDecisionInfo);
			cView.setTag(holder);
		} else {
			holder = (ViewHolderDesicionInfo) cView.getTag();
		}
		holder.tvDecisionInfo.setText(info.info);
		setStandingsInfoRowPadding(cView, position, adapter);
		return cView;
	}

	/**
	 * Makes the live-score badge open the team's live event when clicked, or removes any click
	 * handling when the team has no live event id.
	 */
	private static void fillLiveScoreOnClick(View layout, final Team team,
			final int sportId) {
		if (team.liveEventId == null) {
			// The listener must be cleared explicitly, because a recycled badge may still hold the
			// handler of a team that had a live event.
			layout.setOnClickListener(null);
		} else {
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					LsFragmentActivity.ActivityTaskQueue
							.addTask(new LsFragmentActivity.ActivityTaskQueue.Task() {
								@Override
								public void run(LsFragmentActivity activity) {
									// The task runs after the click, so the id is read again at
									// that point. Only an EventListActivity opens the event; any
									// other activity receives the task and does nothing.
									if (activity instanceof EventListActivity
											&& team.liveEventId != null) {
										((EventListActivity) activity)
												.onItemSelected(
														FragmentFactory
																.getFragmentClass(),
														FragmentFactory
																.makeEventTag(
																		team.liveEventId,
																		null),
														FragmentFactory
																.makeEventArguments(
																		team.liveEventId,
																		null,
																		sportId,
																		0), true);
									}
								}
							});

				}
			});
		}
	}

	/**
	 * Makes the team cell open the participant page only when the team has exactly one id and
	 * participant pages are enabled for this sport. Rows with no id or several ids get no click
	 * action.
	 */
	private static void fillParticipantPageOnClick(View layout,
			final Team team, final int sportId) {

		if (team.teamIds != null && team.teamIds.length == 1
				&& ParticipantPage.enabled(Sports.getById(sportId))) {
			layout.setBackgroundResource(R.drawable.listview_selector);
			// The id is captured while binding, so the handler opens the page for this team even
			// if the row is rebound later.
			final String teamId = team.teamIds[0];
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LsFragmentActivity.ActivityTaskQueue
							.addTask(new LsFragmentActivity.ActivityTaskQueue.Task() {
								@Override
								public void run(LsFragmentActivity activity) {
									activity.getNavigator()
											.showParticipantPage(teamId,
													sportId);
								}
							});
				}
			});
		} else {
			// Both the listener and the background are reset, so a recycled row does not keep the
			// selector or the handler of a previous clickable team.
			layout.setOnClickListener(null);
			layout.setBackgroundResource(0);
		}
	}

	public static View fillQualificationInfo(LayoutInflater inflater,
			View cView, ViewGroup parent, final QualificationInfo info,
			final int position, final FakeAdapter adapter) {
		ViewHolderQual holder;
		if (cView == null || !(cView.getTag() instanceof ViewHolderQual)) {
			cView = inflater.inflate(R.layout.fragment_standing_table_qual_row,
					parent, false);
			holder = new ViewHolderQual();
			holder.tvQualName = (TextView) cView.findViewById(R.id.tvQualName);
			holder.flQualFlag = (FrameLayout) cView
					.findViewById(R.id.flQualFlag);
			cView.setTag(holder);
		} else {
			holder = (ViewHolderQual) cView.getTag();
		}
		holder.tvQualName.setText(info.info);
		// The flag drawable is looked up by name from info.tag with the "qt_" prefix. The rank
		// badge in fillTeamView uses the same lookup, so a flag and a rank with the same tag share
		// one drawable.
		holder.flQualFlag.setBackgroundResource(Common.getIntResourceByName(
				info.tag, "qt_"));
		setStandingsInfoRowPadding(cView, position, adapter);
		return cView;
	}

	public static View fillTeamGroupView(LayoutInflater inflater, View cView,
			ViewGroup parent, final TeamGroup teamGroup,
			TabFragment.FakeListItemController controller) {
		ViewHolderGroup holder;
		if (cView == null
				|| !(cView.getTag() instanceof ViewHolderGroup)) {
			cView = inflater.inflate(
					R.layout.fragment_standing_table_header_container, parent,
					false);
			holder = new ViewHolderGroup();
			holder.divisionContainer = (LinearLayout) cView
					.findViewById(R.id.headerDivisionContainer);
			holder.tvHeader = (TextView) cView.findViewById(R.id.tvHeader);
			holder.tvDivision = (TextView) cView
					.findViewById(R.id.tvHeaderDivisionType);
			holder.columnLabel_0 = (TextView) cView
					.findViewById(R.id.columnLabel_0);
			holder.columnLabel_1 = (TextView) cView
					.findViewById(R.id.columnLabel_1);
			holder.columnLabel_2 = (TextView) cView
					.findViewById(R.id.columnLabel_2);
			holder.columnLabel_3 = (TextView) cView
					.findViewById(R.id.columnLabel_3);
			holder.columnLabel_4 = (TextView) cView
					.findViewById(R.id.columnLabel_4);
			cView.setTag(holder);
		} else {
			holder = (ViewHolderGroup) cView.getTag();
		}
		// Visibility is set in both branches because a recycled header may have hidden or shown
		// these views for another group.
		if (teamGroup.divisionType != null) {
			holder.divisionContainer.setVisibility(View.VISIBLE);
		} else {
			holder.divisionContainer.setVisibility(View.GONE);
		}
		if (teamGroup.groupName == null) {
			holder.tvHeader.setVisibility(View.GONE);
		} else {
			holder.tvHeader.setVisibility(View.VISIBLE);
		}
		// The five captions come from the group itself, so different groups can label their
		// columns differently.
		holder.columnLabel_0.setText(teamGroup.getColumnLabel(0));
		holder.columnLabel_1.setText(teamGroup.getColumnLabel(1));
		holder.columnLabel_2.setText(teamGroup.getColumnLabel(2));
		holder.columnLabel_3.setText(teamGroup.getColumnLabel(3));
		holder.columnLabel_4.setText(teamGroup.getColumnLabel(4));
		holder.tvHeader.setText(teamGroup.groupName);
		holder.tvDivision.setText(teamGroup.divisionType);
		// The controller is optional; when one is given, it is told not to use its transparent
		// background under this header.
		if (controller != null) {
			controller.setTransparentBackgroundResource(false);
		}
		// Unlike the statistics header, this header always takes the "first" header background,
		// whatever its position.
		cView.setBackgroundResource(R.drawable.event_list_bg_all_leagues_header_first);
		return cView;
	}

	public static View fillTeamView(final LayoutInflater inflater, View cView,
			ViewGroup parent, final int sportId,
			final eu.ralravik.RalraVik_cz.data.standings.Team team) {
		ViewHolderStanding holder;
		if (cView == null || !(cView.getTag() instanceof ViewHolderStanding)) {
			holder = new ViewHolderStanding();
			cView = inflater.inflate(R.layout.fragment_standing_table_row,
					parent, false);
			holder.teamContainer = (LinearLayout) cView
					.findViewById(R.id.llTeamContainer);
			holder.tvRank = (TextView) cView.findViewById(R.id.tvRank);
			holder.smvTeamImage = (SpriteMapView) cView
					.findViewById(R.id.smvTeamImage);
			holder.tvTeamName = (TextView) cView.findViewById(R.id.tvTeamName);
			holder.tvMatchCount = (TextView) cView
					.findViewById(R.id.tvMatchCount);
			holder.tvScore = (TextView) cView.findViewById(R.id.tvScore);
			holder.tvPoints = (TextView) cView.findViewById(R.id.tvPoints);
			holder.liveMatchScore = (TextView) cView
					.findViewById(R.id.liveMatchScore);

			cView.setTag(holder);
		} else {
			holder = (ViewHolderStanding) cView.getTag();
		}
		// Background colour 0 clears a highlight left on a recycled row by a selected team.
		if (team.selected) {
			cView.setBackgroundColor(ContextCompat.getColor(context,
					R.color.highlighted_background));
		} else {
			cView.setBackgroundColor(0);
		}

		fillParticipantPageOnClick(holder.teamContainer, team, sportId);

		// For example, a ranking of 3 is shown as "3.".
		holder.tvRank.setText(String.valueOf(team.ranking) + ".");
		holder.tvRank.setBackgroundResource(Common.getIntResourceByName(
				team.qualificationTag, "qt_"));

		// The rank text colour depends on whether qualificationTag is anything other than the
		// empty string, matching the tagged badge background set just above.
		if (!"".equals(team.qualificationTag)) {
			holder.tvRank.setTextColor(-1);
		} else {
			holder.tvRank.setTextColor(-16777216);
		}

		// A null imageUrl removes the logo slot entirely. An empty team name keeps the slot's
		// space but hides it. Otherwise a non-negative offset selects a sprite from the image, and
		// a negative offset falls back to the placeholder logo.
		if (team.imageUrl != null) {
			holder.smvTeamImage.setVisibility(View.VISIBLE);
			if (team.teamName.isEmpty()) {
				holder.smvTeamImage.setVisibility(View.INVISIBLE);
			} else if (team.imageOffset >= 0) {
				holder.smvTeamImage.setBitmap(team.imageUrl, team.imageOffset);
			} else
				holder.smvTeamImage.setBackgroundResource(R.drawable.empty_logo_team);

		} else {
			holder.smvTeamImage.setVisibility(View.GONE);
		}

		// The marker is built as a space, an arrow, a space and the signed change. A change of 2
		// gives " ▲ +2" in winTeamColor, and -3 gives " ▼ -3" in losTeamColor. A change of 0 shows
		// the plain name.
		if (team.livePositionChange != 0) {
			String strChange = "";
			int changeColor = 0;
			if (team.livePositionChange < 0) {
				changeColor = EventStandingViewFiller.losTeamColor;
				strChange = " " + '▼';
			} else if (team.livePositionChange > 0) {
				changeColor = EventStandingViewFiller.winTeamColor;
				strChange = " " + '▲';
			}

			strChange += " "
					+ (team.livePositionChange > 0 ? ("+" + team.livePositionChange)
							: team.livePositionChange);

			// The name passes through TextViewSpannableTrim.ellipsizeText before the marker is
			// added. The size and colour spans cover only the marker's own characters, so the name
			// keeps the view's default style.
			SpannableStringBuilder builder = new SpannableStringBuilder();
			builder.append(TextViewSpannableTrim.ellipsizeText(team.teamName));

			SpannableString tmp;
			tmp = new SpannableString(strChange);
			tmp.setSpan(
					new AbsoluteSizeSpan(
							EventStandingViewFiller.positionChangeFontSize), 0,
					strChange.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tmp.setSpan(new ForegroundColorSpan(changeColor), 0,
					strChange.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.append(tmp);
			holder.tvTeamName.setText(builder);
			holder.tvTeamName.requestLayout();
		} else {
			holder.tvTeamName.setText(team.teamName);
		}

		// A status of -1 picks the losing background and 1 the winning one; any other value,
		// including 0, picks the draw background.
		if (team.liveMatchScore != null) {
			if (team.liveMatchScoreStatus == -1) {
				holder.liveMatchScore
						.setBackgroundResource(R.drawable.live_table_losing_score);
			} else if (team.liveMatchScoreStatus == 1) {
				holder.liveMatchScore
						.setBackgroundResource(R.drawable.live_table_winning_score);
			} else {
				holder.liveMatchScore
						.setBackgroundResource(R.drawable.live_table_draw_score);
			}

			holder.liveMatchScore.setVisibility(View.VISIBLE);
			holder.liveMatchScore.setText(team.liveMatchScore);
			// The click handler is attached only while the score is visible; a hidden badge keeps
			// whatever listener it had.
			fillLiveScoreOnClick(holder.liveMatchScore, team, sportId);
		} else {
			holder.liveMatchScore.setVisibility(View.GONE);
		}

		// A value of -1 means no live match count, so the stored count is shown in the standard
		// colour. The same rule applies below to a null live score or null live points.
		if (team.liveMatchCount != -1) {
			holder.tvMatchCount.setTextColor(liveValueColor);
			holder.tvMatchCount.setText(String.valueOf(team.liveMatchCount));
		} else {
			holder.tvMatchCount.setTextColor(stdValueColor);
			holder.tvMatchCount.setText(String.valueOf(team.matchCount));
		}

		if (team.liveScore != null) {
			holder.tvScore.setTextColor(liveValueColor);
			holder.tvScore.setText(String.valueOf(team.liveScore));
		} else {
			holder.tvScore.setTextColor(stdValueColor);
			holder.tvScore.setText(String.valueOf(team.score));
		}

		if (team.livePoints != null) {
			holder.tvPoints.setTextColor(liveValueColor);
			holder.tvPoints.setText(String.valueOf(team.livePoints));
		} else {
			holder.tvPoints.setTextColor(stdValueColor);
			holder.tvPoints.setText(String.valueOf(team.points));
		}

		return cView;
	}

	/**
	 * Spaces a run of info rows as one block. The top padding is zero for the first item and for a
	 * row directly below another qualification or decision row. The bottom padding of 10 dp,
	 * converted to pixels, goes only on the adapter's last item. For example, with 5 items, a row
	 * at position 2 below a QualificationInfo gets no top padding, and the row at position 4 gets
	 * the bottom padding.
	 */
	private static void setStandingsInfoRowPadding(View cView,
			final int position, final FakeAdapter adapter) {
		final int paddingVerticalInDp = 10;
		final int paddingVerticalInPx = Common
				.dimensionToPx(paddingVerticalInDp);

		final Object itemAbove = adapter.getItem(position - 1);
		final int paddingTop = position == 0
				|| itemAbove instanceof QualificationInfo
				|| itemAbove instanceof DesicionInfo ? 0
				: paddingVerticalInPx;
		final int paddingBottom = position == adapter.getCount() - 1 ? paddingVerticalInPx
				: 0;

		cView.setPadding(0, paddingTop, 0, paddingBottom);
	}

}
