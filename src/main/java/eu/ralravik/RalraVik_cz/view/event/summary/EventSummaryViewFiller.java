/*
 * Binds the rows of an event's summary tab (stage scores, per-sport header views, match incidents
 * and bookmaker odds boxes) into list-item views, reusing a recycled view when it is of the right
 * kind. Each public fill method takes a row model plus the recycled view and returns the view to
 * show. Stage and incident rows also look at neighbouring adapter items to choose a first or last
 * background. Incident rows turn an incident and its sub-incidents into an icon, a main text and
 * an optional grey second line. Bookmaker rows build live or static bet buttons into placeholders
 * and fill them from the row's odds. They share one click listener that opens the clicked button's
 * link when the affiliate config flag is on.
 */
package eu.ralravik.RalraVik_cz.view.event.summary;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.FakeAdapter;
import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.EventIncidentType;
import eu.ralravik.RalraVik_cz.data.EventStage;
import eu.ralravik.RalraVik_cz.data.event.summary.BookmakerRow;
import eu.ralravik.RalraVik_cz.data.event.summary.Incident;
import eu.ralravik.RalraVik_cz.data.event.summary.Stage;
import eu.ralravik.RalraVik_cz.data.event.summary.Vertical;
import eu.ralravik.RalraVik_cz.net.ImageLoader;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.utils.OddsFormater;
import eu.ralravik.RalraVik_cz.view.AbstractEventDetailSummaryView;
import eu.ralravik.RalraVik_cz.view.EventDetailSummaryIncidentView;
import eu.ralravik.RalraVik_cz.view.EventOddsViewFiller;
import eu.ralravik.RalraVik_cz.view.PlaceholderView;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EventSummaryViewFiller extends ViewFiller {
	/**
	 * Label size passed with the TWP bet-type texts so those four columns keep a fixed width;
	 * computed once when the class loads.
	 */
	private static final int TWP_BET_TYPE_SIZE = Common.dimensionToPx(50);
	/**
	 * Matches the first '(' and everything up to, but not including, the next ')'; the penalty
	 * branch widens the span by one character so the closing bracket is greyed too.
	 */
	private static Pattern submsgPattern = Pattern.compile("(\\([^\\)]*)");

	/**
	 * Cached child views of a stage row, stored as the row's tag so a recycled row skips
	 * findViewById.
	 */
	static class StageViewHolder {
		TextView stage;
		TextView result;
	}

	/**
	 * Cached children of a bookmaker box; btnOdd1 to btnOdd4 are null when the inflated odds
	 * layout has no placeholder for them.
	 */
	static class BookmakerViewHolder {
		TextView boxTitle;
		LinearLayout oddsWrapper;
		View bottomBorder;
		OddsBetButton btnOdd1;
		OddsBetButton btnOdd2;
		OddsBetButton btnOdd3;
		OddsBetButton btnOdd4;
		BookmakerLogoButton image;
		FrameLayout flBetContainer;
		BetLiveButton btnBetLive;
		View fakeLogoImage;
		/**
		 * Records whether the buttons were built as live or static; a recycled view with a
		 * different value is discarded and inflated again.
		 */
		boolean isLiveOdds;
	}

	/**
	 * Reuses convertView only when its tag is a StageViewHolder, otherwise inflates a fresh stage
	 * row. The score is each side's part formatted by the sport's layout helper and joined home
	 * first, so parts 2 and 1 show as 2 - 1 after formatting.
	 */
	public static View fillStageView(LayoutInflater inflater, View convertView,
			ViewGroup parent, Stage stage, int position,
			TabFragment.FakeListItemController fakeListItemController, final FakeAdapter fakeAdapter) {
		StageViewHolder holder;

		if (convertView != null && convertView.getTag() instanceof StageViewHolder) {
			holder = (StageViewHolder) convertView.getTag();
		} else {
			holder = new StageViewHolder();
			convertView = inflater.inflate(R.layout.fragment_event_detail_tab_summary_stage_layout,
					parent, false);
			holder.stage = (TextView) convertView.findViewById(R.id.fragment_event_detail_tab_summary_stage_textView_stage);
			holder.result = (TextView) convertView.findViewById(R.id.fragment_event_detail_tab_summary_stage_textView_result);
			convertView.setTag(holder);
		}
		holder.stage.setText(stage.name);
		Sport sport = Sports.getById(stage.sportId);
		String score = sport.getLayoutHelper().formatScorePart(stage.resultHome) + " - " + sport.getLayoutHelper().formatScorePart(stage.resultAway);
		holder.result.setText(score);

		// A stage row gets the first-header background when it opens the list or directly follows
		// another stage; only then is the fake list item's transparent background switched off.
		if (position == 0 || fakeAdapter.getItem(position - 1) instanceof Stage ) {
			if (fakeListItemController != null) {
				fakeListItemController.setTransparentBackgroundResource(false);
			}
			convertView.setBackgroundResource(R.drawable.event_list_bg_all_leagues_header_first);
		} else {
			convertView.setBackgroundResource(R.drawable.event_list_bg_all_leagues_header);
		}
		return convertView;
	}

	/**
	 * Lets AbstractEventDetailSummaryView pick or reuse a view for the event's sport, then binds
	 * the vertical model together with the tab settings.
	 */
	public static View fillHorizontalView(TabFragment.DetailTabSettings settings, Vertical vertical) {
		AbstractEventDetailSummaryView view = AbstractEventDetailSummaryView.getInstance(settings.convertView(), vertical.eventModel.sport, App.getContext(), settings.inflater());
		view.setModel(vertical, settings);

		if (settings.fakeListItemController()!= null) {
			settings.fakeListItemController().setTransparentBackgroundResource(false);
		}
		return view;
	}

	/**
	 * Reuses the recycled view only when it already is an incident view; sub-incident wrapping is
	 * switched on only for sports whose layout helper allows it.
	 */
	public static View fillIncidentView(LayoutInflater inflater, View convertView, ViewGroup parent, Incident incident, int position, final FakeAdapter adapter) {
		EventDetailSummaryIncidentView view;
		//noinspection ConstantConditions
		if (convertView != null && convertView instanceof EventDetailSummaryIncidentView) {
			view = (EventDetailSummaryIncidentView) convertView;
		} else {
			view = new EventDetailSummaryIncidentView(App.getContext(), inflater);
		}
		Sport sport = Sports.getById(incident.sportId);
		if (sport.getLayoutHelper().summaryIncidentsCanWrapSubIncidents()) {
			view.setWrapSubIncidents(true);
		}

		// Side 2 uses the away layout; every other side value, including 0, uses the home layout.
		switch (incident.side) {
			case 2:
				view.setLayout(EventDetailSummaryIncidentView.Layouts.away);
				break;
			default:
				view.setLayout(EventDetailSummaryIncidentView.Layouts.home);
				break;
			}
		view.getTime().setText(incident.time);
		// For side 1 the detail follows the name in brackets, e.g. Smith (Foul); for any other
		// side it comes first, e.g. (Foul) Smith.
		String messageFormat = "(%2$s) %1$s";
		if (incident.side == 1) {
			messageFormat = "%1$s (%2$s)";
		}
		EventIncidentType type = EventIncidentType.getById(incident.type);
		String message = null;
		String submessage = "";

		// Starts from the sport's default icon; icon2 stays 0, which hides the second icon, unless
		// a hockey penalty sets it.
		int icon = sport.getLayoutHelper().getSummaryIncidentDefaultIconResource();
		int icon2 = 0;

		switch (type) {
            case YELLOW_CARD:
                // A yellow card with a red card among its sub-incidents gets the yellow-red icon;
                // a not-on-pitch sub-incident adds its name in brackets to the player's name.
                Incident red = findIncidentByType(EventIncidentType.RED_CARD, incident.subIncidents);
                Incident notOnPitch = findIncidentByType(EventIncidentType.NOT_ON_PITCH, incident.subIncidents);
                if (notOnPitch != null) {
                    message = String.format(messageFormat, incident.participantName, notOnPitch.name);
                } else {
                    message = incident.participantName;
                }

                if (type == EventIncidentType.YELLOW_CARD && red != null) {
                    icon = R.drawable.incident_icon_soccer_yellow_red_card;
                } else if (type == EventIncidentType.YELLOW_CARD) {
                    icon = R.drawable.incident_icon_soccer_yellow_card;
                } else {
                    icon = R.drawable.incident_icon_soccer_red_card;
                }
                break;
			// red is cleared here, so the icon always resolves to the plain red card; the
			// not-on-pitch detail is added as for yellow cards.
			case RED_CARD:
                red = null;
                notOnPitch = findIncidentByType(EventIncidentType.NOT_ON_PITCH, incident.subIncidents);
                if (notOnPitch != null) {
                    message = String.format(messageFormat, incident.participantName, notOnPitch.name);
                } else {
                    message = incident.participantName;
                }

                if (type == EventIncidentType.YELLOW_CARD && red != null) {
                    icon = R.drawable.incident_icon_soccer_yellow_red_card;
                } else if (type == EventIncidentType.YELLOW_CARD) {
                    icon = R.drawable.incident_icon_soccer_yellow_card;
                } else {
                    icon = R.drawable.incident_icon_soccer_red_card;
                }
                break;
			// When the incoming player has a non-empty name, that name is the main text and the
			// outgoing player goes to the grey line in brackets; otherwise only the outgoing
			// player is shown.
			case SUBSTITUTION_OUT:
				Incident in = findIncidentByType(EventIncidentType.SUBSTITUTION_IN, incident.subIncidents);
				icon = R.drawable.incident_icon_common_substitution2;

				if (in != null && !"".equals(in.participantName)) {
					message = in.participantName;
					submessage = "(" + incident.participantName + ")";
				} else {
					message = incident.participantName;
				}
				break;
			case BEHIND:
				icon = R.drawable.incident_icon_aussie_rules_behind;
				message = String.format(messageFormat, incident.participantName, incident.name);
				break;
			case BEHIND_RUSHED:
				icon = R.drawable.incident_icon_aussie_rules_behind;
				// A rushed behind shows only the incident name, in brackets, with no participant.
				message = "(" + incident.name + ")";
				break;
			case MISSED_PENALTY:
			case MISSED_CONVERSION:
			case MISSED_DROP_GOAL:
				icon = R.drawable.incident_icon_common_penalty_missed;
				message = String.format(messageFormat, incident.participantName, incident.name);
				break;
			case TOUCH_DOWN:
				String tmpSubName;
				// subType 0 shows the incident name alone; any other subType appends subName,
				// giving name - subName as the detail.
				if (incident.subType == 0) {
					tmpSubName = incident.name;
				} else {
					tmpSubName = incident.name + " - " + incident.subName;
				}
				message = String.format(messageFormat, incident.participantName, tmpSubName);
				break;
			case MINOR_PENALTY:
			case GAME_MISCONDUCT:
			case PERSONAL_FOUL:
			case MAJOR_PENALTY:
				String tmpMessage;
				// The penalised person starts as subName and is replaced by the subName of a minor
				// penalty sub-incident, or, if there is none, of a major penalty sub-incident.
				String person = incident.subName;
				Incident tmp = findIncidentByType(EventIncidentType.MINOR_PENALTY, incident.subIncidents);
				if (tmp == null) {
					tmp = findIncidentByType(EventIncidentType.MAJOR_PENALTY, incident.subIncidents);
				}
				if (tmp != null && tmp.subName != null) {
					person = tmp.subName;
				}

				// Each penalty-type sub-incident overwrites the second icon, so the last one in
				// the list decides it.
				for (Incident subIncident : incident.subIncidents) {
					EventIncidentType type1 = EventIncidentType.getById(subIncident.type);
					if (type1.equals(EventIncidentType.MAJOR_PENALTY)
							|| type1.equals(EventIncidentType.PERSONAL_FOUL)
							|| type1.equals(EventIncidentType.GAME_MISCONDUCT)
							|| type1.equals(EventIncidentType.MINOR_PENALTY)) {
						icon2 = getHockeyPenaltyIcon(type1);
					}
				}

				// Both a non-empty name and person give the bracketed format; only the name gives
				// the name; only the person gives (person); neither gives an empty string.
				if (!"".equals(incident.participantName) && !"".equals(person) && person != null)  {
					tmpMessage = String.format(messageFormat,
							incident.participantName,
							person);
				} else if(!"".equals(incident.participantName)) {
					tmpMessage = incident.participantName;
				} else {
					if (!"".equals(person) && person != null) {
						tmpMessage = "(" + person + ")";

					} else {
						tmpMessage = "";
					}
				}
				if (tmpMessage != null) {
					// Greys the bracketed part: for Smith (Hooking) the match runs from '(' up to
					// the 'g', and end + 1 takes in the ')'.
					Matcher matcher = submsgPattern.matcher(tmpMessage);
					SpannableString str = new SpannableString(tmpMessage);
					if (matcher.find()) {
						str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray)), matcher.start(), matcher.end() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					view.getText().setText(str);
				}
				// Clearing message stops the generic setText below from overwriting the spanned
				// text just set; the main icon comes from the incident's own penalty type.
				message = null;
				icon = getHockeyPenaltyIcon(type);

				break;
			case PENALTY_SHOT:
			case PENALTY_KICK:
				// if passed penalty
				tmp = findIncidentByType(EventIncidentType.PENALTY_SCORED, incident.subIncidents);
				// if not
				if (tmp == null)  {
					tmp = findIncidentByType(EventIncidentType.PENALTY_MISSED, incident.subIncidents);
				}

				// none passed and none missed
				if (tmp == null) {
					message = "";
				} else {
					String scorer = tmp.name;
					if (tmp.subName != null) {
						scorer += ", " + tmp.subName;
					}
					if (tmp.type == EventIncidentType.PENALTY_SCORED.getId()) {
						message = String.format(messageFormat, incident.participantName, scorer);
					} else if (tmp.type == EventIncidentType.PENALTY_MISSED.getId()){
						message = String.format(messageFormat, incident.participantName, scorer);
						icon = R.drawable.incident_icon_common_penalty_missed;
					} else {
						message = "";
					}
				}
				break;
			case OWN_GOAL:
				// Own goals set their own icon, then fall through into GOAL to share the scorer
				// and assist text.
				icon = sport.getLayoutHelper().getSummaryIncidentOwnGoalIconResource();
				// fall down
			case GOAL:
				tmp = findIncidentByType(EventIncidentType.ASSISTANCE, incident.subIncidents);
				Incident tmp2 = findIncidentByType(EventIncidentType.ASSISTANCE_SECOND, incident.subIncidents);

				// Without a first assist, the second assist becomes the only one, so the grey line
				// reads (A) or (A + B).
				if (tmp == null) {
					tmp = tmp2;
					tmp2 = null;
				}
				if (incident.subType != 0) {
					message = String.format(messageFormat, incident.participantName, incident.subName);
				} else {
					message = incident.participantName;
				}
				// An own goal wraps the text once more with the incident name, e.g. side 1 with
				// subType 0 gives Smith (name).
				if (incident.type == EventIncidentType.OWN_GOAL.getId()) {
					message = String.format(messageFormat, message, incident.name);
				}

				if (tmp != null) {
					submessage = "(" + tmp.participantName;
					if (tmp2 != null) {
						submessage = String.format("%s + %s)", submessage, tmp2.participantName);
					} else {
						submessage += ")";
					}
					submessage = sport.getLayoutHelper().summaryIncidentNormalizeOwnGoalSubMessage(submessage);
				}
				break;
			default:
				// Any other type shows participant and incident name in the side's format.
				message = String.format(messageFormat, incident.participantName, incident.name);
			}

			view.getIcon().setImageResource(icon);
			// Only a positive icon2 shows the second icon; otherwise it is hidden again, which
			// also resets recycled views.
			if (icon2 > 0) {
				view.getIcons(1).setVisibility(View.VISIBLE);
				view.getIcons(1).setImageResource(icon2);
			} else {
				view.getIcons(1).setVisibility(View.GONE);
			}

			// A null message, as left by the penalty branch, keeps the text already set there.
			if (message != null) {
				view.getText().setText(message);
			}

			// The grey second line shows only when non-empty; sports whose layout helper allows it
			// also get its margins removed by replacing its layout params.
			if (submessage != null && !submessage.equals("")) {
				view.getAssistance().setVisibility(View.VISIBLE);
				view.getAssistance().setText(submessage);
				view.getAssistance().setTextColor(ContextCompat.getColor(context, R.color.gray2));

				if (sport.getLayoutHelper().summaryIncidentCanRemoveMargins()) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params.setMargins(0,0,0,0);
					view.getAssistance().setLayoutParams(params);
				}
			} else {
				view.getAssistance().setVisibility(View.GONE);
			}


		// set background
		// set different backgrounds when header comes or ends
		Object tmpPosition = adapter.getItem(position+1);
		// The next adapter item decides the background: when it is null or a bookmaker box, this
		// incident ends its block and gets the closing background; otherwise the background is
		// cleared.
		if (tmpPosition != null && !(tmpPosition instanceof BookmakerRow)) {
			// here is not last incident in header
			view.setBackgroundResource(0);
		} else {
			// is last incident in header
			view.setBackgroundResource(R.drawable.detail_tab_bg_summary_incident_last);
		}

		return view;
	}

	/**
	 * Returns the first sub-incident whose type id matches, or null when none does.
	 */
	private static Incident findIncidentByType(EventIncidentType type,
			ArrayList<Incident> subIncidents) {
		Incident tmp = null;
		for (Incident incident : subIncidents) {
			if (incident.type == type.getId()) {
				tmp = incident;
				break;
			}
		}
		return tmp;
	}

	/**
	 * Builds a new box when there is no recycled view, its tag is not a bookmaker holder, or it
	 * was built for the other live or static mode, because the buttons are created for one mode.
	 * The odds layout stub to inflate is chosen from the row's bet type: 1X2, TWP or default.
	 */
	public static View fillBookmakerView(LayoutInflater inflater, View convertView,
			ViewGroup parent, BookmakerRow bookmakerRow, boolean isLiveOdds) {
		BookmakerViewHolder holder;

		// TODO move check to FakeAdapter
		if (convertView == null || !(convertView.getTag() instanceof BookmakerViewHolder)
				|| ((BookmakerViewHolder) convertView.getTag()).isLiveOdds != isLiveOdds) {
			holder = new BookmakerViewHolder();
			convertView = inflater.inflate(R.layout.fragment_event_detail_tab_summary_bookmaker_info_layout,
					parent, false);

			ViewStub stubOdds;

			switch (bookmakerRow.getBetType()) {
				case T1X2:
					stubOdds = (ViewStub)convertView.findViewById(R.id.bookmaker_info_odds_1x2);
					stubOdds.inflate();
					break;
				case TWP:
					stubOdds = (ViewStub)convertView.findViewById(R.id.bookmaker_info_odds_twp);
					stubOdds.inflate();
					break;
				default:
					stubOdds = (ViewStub)convertView.findViewById(R.id.bookmaker_info_odds_default);
					stubOdds.inflate();
			}

			holder.oddsWrapper = (LinearLayout) convertView.findViewById(R.id.fragment_event_detail_tab_summary_bookmaker_linearlayout_wrapper);

			holder.btnOdd1 = makeOddsBetButton(convertView, R.id.fragment_event_detail_tab_summary_bookmaker_button_odd1, isLiveOdds);
			holder.btnOdd2 = makeOddsBetButton(convertView, R.id.fragment_event_detail_tab_summary_bookmaker_button_odd2, isLiveOdds);
			holder.btnOdd3 = makeOddsBetButton(convertView, R.id.fragment_event_detail_tab_summary_bookmaker_button_odd3, isLiveOdds);
			holder.btnOdd4 = makeOddsBetButton(convertView, R.id.fragment_event_detail_tab_summary_bookmaker_button_odd4, isLiveOdds);
			holder.image = (BookmakerLogoButton) convertView.findViewById(R.id.fragment_event_detail_tab_summary_bookmaker_imageview_bookmaker);
			holder.fakeLogoImage = convertView.findViewById(R.id.fake_logo);
			holder.flBetContainer = (FrameLayout) convertView.findViewById(R.id.fragment_event_detail_tab_summary_bookmaker_framelayout_bet_container);
			holder.btnBetLive = (BetLiveButton) convertView.findViewById(R.id.fragment_event_detail_tab_summary_bookmaker_button_bet_live);
			holder.bottomBorder = convertView.findViewById(R.id.bottom_border);
			holder.boxTitle = (TextView) convertView.findViewById(R.id.title);
			holder.isLiveOdds = isLiveOdds;

			convertView.setTag(holder);
		} else {
			// TODO move check to FakeAdapter
			holder = (BookmakerViewHolder) convertView.getTag();
		}

		// With the affiliate flag on, the bookmaker logo is shown and clickable and its bitmap is
		// loaded asynchronously; the callback receives the holder as data and sets the bitmap on
		// its image. With the flag off, the logo and its placeholder are hidden.
		if (Config.getBool(Keys.DETAIL_ODDS_AFFILIATE_ENABLE)) {
			if (holder.fakeLogoImage != null) {
				holder.fakeLogoImage.setVisibility(View.VISIBLE);
			}
			holder.image.setVisibility(View.VISIBLE);
			holder.image.setOnClickListener(oddsButtonListener);
			holder.image.setBookmakerRow(bookmakerRow);
			ImageLoader.load(EventOddsViewFiller.getUrlImage(bookmakerRow.getBookmakerId()), EventOddsViewFiller.getBookmakerImageFileName(bookmakerRow.getBookmakerId()), new ImageLoader.Callbacks(holder) {
				@Override
				public void onFinishedBitmap(Bitmap bitmap) {
					super.onFinishedBitmap(bitmap);
					((BookmakerViewHolder) data).image.setImageBitmap(bitmap);
				}
			});
		} else {
			if (holder.fakeLogoImage != null) {
				holder.fakeLogoImage.setVisibility(View.GONE);
			}
			holder.image.setVisibility(View.GONE);
		}

		fillOddsButtons(bookmakerRow, holder);

		// The live-bet container shows only when the row has a live bet button, which then gets
		// the row and the shared click listener.
		if (bookmakerRow.hasLiveBetButton()) {
			holder.flBetContainer.setVisibility(View.VISIBLE);
			holder.btnBetLive.setBookmakerRow(bookmakerRow);
			holder.btnBetLive.setOnClickListener(oddsButtonListener);
		} else {
			holder.flBetContainer.setVisibility(View.GONE);
		}

		// Static boxes hide the bottom border and use the odds title; live boxes show the border
		// and use the live odds title.
		if (!isLiveOdds) {
			holder.bottomBorder.setVisibility(View.GONE);
			holder.boxTitle.setText(Translate.get("TRANS_ODDS"));
		} else {
			holder.bottomBorder.setVisibility(View.VISIBLE);
			holder.boxTitle.setText(Translate.get("TRANS_LIVE_ODDS"));
		}

		// With the affiliate flag off, the whole box is disabled.
		if (!Config.getBool(Keys.DETAIL_ODDS_AFFILIATE_ENABLE)) {
			convertView.setEnabled(false);
		}

		return convertView;
	}

	/**
	 * Puts a live or static bet button into the placeholder and returns it; returns null when the
	 * layout has no such placeholder, so callers must allow for null.
	 */
	public static OddsBetButton makeOddsBetButton(View container, int placeholderId, boolean liveOdds) {
		PlaceholderView placeholderView = (PlaceholderView) container.findViewById(placeholderId);
		AbstractOddsBetButton button = null;

		if (placeholderView != null) {
			if (liveOdds) {
				button = new LiveOddsBetButton(context);
			} else {
				button = new StaticOddsBetButton(context);
			}
			placeholderView.setView(button);
		}

		return button;
	}

	private static void fillOddsButtons(BookmakerRow bookmakerRow, BookmakerViewHolder holder) {
		// Formats each odd with two decimals and a '.' separator whatever the default locale, e.g.
		// 1.85 gives 1.85 and 12 gives 12.00, before OddsFormater processes it; 0 and 1 become
		// '-'.
		DecimalFormat df = new DecimalFormat("#0.00");
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator('.'); // in case ROOT!
		df.setDecimalFormatSymbols(symbols);

		String oddX = OddsFormater.getFormatedOdd(formatOddLabel(
				bookmakerRow.odd0(), df));
		String odd1 = OddsFormater.getFormatedOdd(formatOddLabel(
				bookmakerRow.odd1(), df));
		String odd2 = OddsFormater.getFormatedOdd(formatOddLabel(
				bookmakerRow.odd2(), df));
		String odd3 = OddsFormater.getFormatedOdd(formatOddLabel(
				bookmakerRow.odd3(), df));

		// The mapping depends on bet type. In 1X2, odd1, the draw odd0 and odd2 fill buttons one
		// to three with bet types 1, 3 and 2. In TWP, odd1, odd0, odd2 and odd3 fill all four with
		// types 1 to 4 and sport labels. Default uses odd0 and odd2 with types 1 and 2.
		switch (bookmakerRow.getBetType()) {
			case T1X2:
				holder.btnOdd1.setOddIsAvailable(bookmakerRow.odd1Available());
				holder.btnOdd1.setOddsValue(odd1);
				holder.btnOdd1.setBetTypeText("1");
				holder.btnOdd1.setBetType(1);
				holder.btnOdd1.setOddChange(bookmakerRow.odd1Change());

				holder.btnOdd2.setOddIsAvailable(bookmakerRow.odd0Available());
				holder.btnOdd2.setOddsValue(oddX);
				holder.btnOdd2.setBetTypeText(Translate.get("TRANS_ODDS_TYPE_0"));
				holder.btnOdd2.setBetType(3);
				holder.btnOdd2.setOddChange(bookmakerRow.odd0Change());

				holder.btnOdd3.setOddIsAvailable(bookmakerRow.odd2Available());
				holder.btnOdd3.setOddsValue(odd2);
				holder.btnOdd3.setBetTypeText("2");
				holder.btnOdd3.setBetType(2);
				holder.btnOdd3.setOddChange(bookmakerRow.odd2Change());
				break;
			case TWP:
				Sport sport = Sports.getById(bookmakerRow.sportId());

				holder.btnOdd1.setOddIsAvailable(bookmakerRow.odd1Available());
				holder.btnOdd1.setOddsValue(odd1);
				holder.btnOdd1.setBetTypeText(sport.getTrans(22), TWP_BET_TYPE_SIZE);
				holder.btnOdd1.setBetType(1);
				holder.btnOdd1.setOddChange(bookmakerRow.odd1Change());

				holder.btnOdd2.setOddIsAvailable(bookmakerRow.odd0Available());
				holder.btnOdd2.setOddsValue(oddX);
				holder.btnOdd2.setBetTypeText(sport.getTrans(23), TWP_BET_TYPE_SIZE);
				holder.btnOdd2.setBetType(2);
				holder.btnOdd2.setOddChange(bookmakerRow.odd0Change());

				holder.btnOdd3.setOddIsAvailable(bookmakerRow.odd2Available());
				holder.btnOdd3.setOddsValue(odd2);
				holder.btnOdd3.setBetTypeText(sport.getTrans(24), TWP_BET_TYPE_SIZE);
				holder.btnOdd3.setBetType(3);
				holder.btnOdd3.setOddChange(bookmakerRow.odd2Change());

				holder.btnOdd4.setOddIsAvailable(bookmakerRow.odd3Available());
				holder.btnOdd4.setOddsValue(odd3);
				holder.btnOdd4.setBetTypeText(sport.getTrans(25), TWP_BET_TYPE_SIZE);
				holder.btnOdd4.setBetType(4);
				holder.btnOdd4.setOddChange(bookmakerRow.odd3Change());
				break;
			default:
				holder.btnOdd1.setOddIsAvailable(bookmakerRow.odd0Available());
				holder.btnOdd1.setOddsValue(oddX);
				holder.btnOdd1.setBetTypeText("1");
				holder.btnOdd1.setBetType(1);
				holder.btnOdd1.setOddChange(bookmakerRow.odd0Change());

				holder.btnOdd2.setOddIsAvailable(bookmakerRow.odd2Available());
				holder.btnOdd2.setOddsValue(odd2);
				holder.btnOdd2.setBetTypeText("2");
				holder.btnOdd2.setBetType(2);
				holder.btnOdd2.setOddChange(bookmakerRow.odd2Change());
				break;
		}

		int oddsWinner = bookmakerRow.oddsWinner();
		boolean enabled = Config.getBool(Keys.DETAIL_ODDS_AFFILIATE_ENABLE);

		// Each existing button gets the row. A button is selected only when its bet type equals a
		// filled winner and the event stage is neither retired nor walkover, so in 1X2 a winner of
		// 3 selects the draw button.
		for (OddsBetButton button : new OddsBetButton[]{holder.btnOdd1, holder.btnOdd2, holder.btnOdd3, holder.btnOdd4 }) {
			if (button != null) {
				button.setBookmakerRow(bookmakerRow);
				if (enabled) {
					button.setOnClickListener(oddsButtonListener);
				}
				if (button.getBetType() == oddsWinner && bookmakerRow.oddsWinnerFilled() && bookmakerRow.getEventStage() != EventStage.retired.getId() && bookmakerRow.getEventStage() != EventStage.walkover.getId()) {
					button.setSelected(true);
				} else {
					button.setSelected(false);
				}
			}
		}
	}

	/**
	 * Treats 0 and 1 as no usable odd and shows '-'.
	 */
	private static String formatOddLabel(double d, DecimalFormat df) {
		if (d == 0 || d == 1) {
			return "-";
		} else {
			return df.format(d);
		}
	}

	/**
	 * Opens the link of the bet button the clicked view belongs to.
	 */
	private static View.OnClickListener oddsButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Acts only when the affiliate flag is on and the clicked view sits inside a bet
			// button, whose parent supplies the URL; NEW_TASK is required because the activity is
			// started from the application context.
			if (Config.getBool(Keys.DETAIL_ODDS_AFFILIATE_ENABLE) && v.getParent() instanceof AbstractBetButton) {
				String url = ((AbstractBetButton) v.getParent()).getUrl();
				if (url != null) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					App.getContext().startActivity(browserIntent);
					Kocka.log("ODDS_URL: " + url);
				}
			}
		}
	};

	/**
	 * Maps the four hockey penalty types to their icons; any other type gives 0, which keeps the
	 * second icon hidden.
	 */
	private static int getHockeyPenaltyIcon(EventIncidentType type) {
		int icon = 0;
		switch ((type)) {
			case MAJOR_PENALTY:
				icon = R.drawable.hockey_penalty_yellow_5;
				break;
			case PERSONAL_FOUL:
				icon = R.drawable.hockey_penalty_yellow_10;
				break;
			case GAME_MISCONDUCT:
				icon = R.drawable.hockey_penalty_red_10;
				break;
			case MINOR_PENALTY:
				icon = R.drawable.hockey_penalty_yellow_2;
				break;
		}
		return icon;
	}
}
