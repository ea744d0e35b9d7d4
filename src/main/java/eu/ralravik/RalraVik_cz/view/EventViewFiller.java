/*
 * Fills an event row or event header from an EventModel: participant names, stage text, current
 * score and the text styles, with sport-specific choices made by the sport's LayoutHelper.
 * fillEventViewHolder is the entry point. It stops the holder's stage timer, writes the stage,
 * fills the score, then applies winner, score and stage styles in that order. EventViewHolder owns
 * a Handler-driven Runnable that redraws the stage text at a fixed interval, and drops its model
 * after more than five ticks in a row with the home name out of its window. The static context is
 * taken from App on the first fill and is passed to every setTextAppearance call.
 */
package eu.ralravik.RalraVik_cz.view;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.EventStage;
import eu.ralravik.RalraVik_cz.data.ParticipantModel;
import eu.ralravik.RalraVik_cz.sportList.LayoutHelper;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.view.event.detail.header.duel.DuelViewHolder;
import eu.ralravik.RalraVik_cz.view.event.list.item.EventListDuelViewHolder;
import eu.ralravik.RalraVik_cz.view.event.list.item.Layout;

public class EventViewFiller {

	/**
	 * Set lazily by fillEventViewHolder; highlightWinner, setScoreStyle and setStageStyle read it,
	 * so they depend on a fill having run first.
	 */
	protected static Context context;
	
	
	/**
	 * The helper is told which result views exist and whether this is a detail DuelViewHolder;
	 * entries 0 and 1 of the returned array are the home and away texts, and a null entry hides
	 * that side.
	 */
	private static void  fillCurrentResult(EventViewHolder holder, EventModel model, Sport sport) {
		String[] currentResult = sport.getLayoutHelper().getEventResult(holder.homeResultCurrent != null,
                holder.awayResultCurrent != null, DuelViewHolder.class.isInstance(holder) ,model);
		
		
		fillSideCurrentResult(currentResult[0], holder.homeResultCurrent);
		fillSideCurrentResult(currentResult[1], holder.awayResultCurrent);
		
	}
	
	
	/**
	 * isEventList chooses list-style stage names, hides finished stages and sets a slower timer
	 * rate.
	 */
	public static void fillEventViewHolder (final EventViewHolder holder, EventModel model, boolean isEventList) {
		if(context == null) initContext();
		// Stopping first keeps a timer from an earlier bind of a recycled holder from overwriting
		// the new event's stage.
		holder.stopEventStageTimeUpdater();

		holder.homeName.setText(model.homeName);
		holder.awayName.setText(model.awayName);
		// Cleared first so that an unknown stage, an unknown sport, or a finished event in the
		// list leaves the stage empty.
		holder.eventStage.setText("");
		EventStage stage = EventStage.getById(model.stage);
		Sport sport = Sports.getById(model.sportId);
		// For example, stage finished with isEventList true makes the condition false; in a detail
		// view every known stage is shown.
		if (stage != null && (!isEventList || (isEventList && stage != EventStage.finished) ) && sport != null) {
			String stageName;
			if (isEventList) {
				stageName = stage.getNameEventList(sport);
			} else {
				stageName = stage.getName(sport);
			}

			boolean isScoreInOneCell = Layout.getLayout(model).equals(Layout.ONE_RESULT);

			LayoutHelper.FormatHolder formatHolder = sport.getLayoutHelper().
					getEventStageFormatHolder(model, isEventList, stage, stageName, isScoreInOneCell);
			// A null stageText leaves the stage empty, though the updater may still run.
			if ( formatHolder.stageText!= null ) {
				holder.eventStage.setText(formatHolder.stageText);
			}
			// update time
			if ( formatHolder.runUpdater ) {
				// format is a String.format pattern taking stageName; the holder decides whether
				// it ticks or is written once.
				holder.startEventStageTimeUpdater(isEventList, model, formatHolder.format, stageName);
			}
		}

		
		
		
		// fillCurrentResult dereferences sport, so it is skipped for an unknown sport id.
		if (sport != null) {
			fillCurrentResult(holder, model, sport);
		}
		// winner

			highlightWinner(holder, model);
			// Must follow fillCurrentResult, because setScoreStyle copies homeResultCurrent's text
			// into resultBox.
			setScoreStyle(holder, model);
			setStageStyle(holder, model);
		
	}

	/**
	 * A null view means the layout has no such cell; a null result uses GONE, so the hidden cell
	 * takes no space.
	 */
	private static void fillSideCurrentResult(String result, TextView view) {
		if (view != null) {
			if (result == null) {
				view.setVisibility(View.GONE);
			}
			else {
				view.setVisibility(View.VISIBLE);
				view.setText(result);		
			}
		}		
	}
	
	/**
	 * Both names are styled on every call, so a recycled holder never keeps the previous event's
	 * winner style; a draw or any other winner value gets the plain style on both sides.
	 */
	protected static void highlightWinner(EventViewHolder holder, EventModel model) {
		if (model.winner == ParticipantModel.Type.HOME) {
			holder.homeName.setTextAppearance(context, R.style.event_list_eventParticipantTextWinner);
			holder.awayName.setTextAppearance(context, R.style.event_list_eventParticipantText);
		} else if (model.winner == ParticipantModel.Type.AWAY) {
			holder.homeName.setTextAppearance(context, R.style.event_list_eventParticipantText);
			holder.awayName.setTextAppearance(context, R.style.event_list_eventParticipantTextWinner);
		} else {
			holder.homeName.setTextAppearance(context, R.style.event_list_eventParticipantText);
			holder.awayName.setTextAppearance(context, R.style.event_list_eventParticipantText);
		}
	}
	
	protected static void initContext() {
		context = App.getContext();			
	}

	/**
	 * Chooses between one merged score cell and separate home/away cells. An unknown sport counts
	 * as not merged.
	 */
	protected static void setScoreStyle(EventViewHolder holder, EventModel model) {
        Sport modelSportId = Sports.getById(model.sportId);
        boolean mergedScoreCell = false;
        if (modelSportId != null) {
            mergedScoreCell = modelSportId.getLayoutHelper().hasMergedScoreCell(model);
        }
        if (mergedScoreCell) {
            boolean isGolf = model.league.getDependencyResolver().isNoDuelSport();
            // In the merged case homeResultCurrent must exist, since it is styled without a null
            // check.
            if (isGolf) {
                holder.homeResultCurrent.setTextAppearance(context, R.style.event_list_one_result_current_golf);
            } else {
                holder.homeResultCurrent.setTextAppearance(context, R.style.event_list_one_result_current);
            }
            // Detail holders show the merged score in resultBox instead, hiding the split cells
            // but keeping their space (INVISIBLE).
            if (DuelViewHolder.class.isInstance(holder)) {
                holder.homeResultCurrent.setVisibility(View.INVISIBLE);
                holder.awayResultCurrent.setVisibility(View.INVISIBLE);
                holder.scoreSeparator.setVisibility(View.INVISIBLE);
                holder.resultBox.setVisibility(View.VISIBLE);
                holder.resultBox.setText(holder.homeResultCurrent.getText().toString());
                if (isGolf) {
                    holder.resultBox.setTextAppearance(context, R.style.event_detail_golf_final_result);
                }
            }
        } else {
            // Restores the split cells that an earlier merged bind of this holder may have hidden.
            if (DuelViewHolder.class.isInstance(holder)) {
                holder.homeResultCurrent.setVisibility(View.VISIBLE);
                holder.awayResultCurrent.setVisibility(View.VISIBLE);
                holder.scoreSeparator.setVisibility(View.VISIBLE);
                holder.resultBox.setVisibility(View.GONE);
            }

            boolean isLive = model.isLive();
            int style = R.style.event_list_eventScore;
            // List rows: live wins over finished, else the plain style. Example: a finished, not
            // live event gets event_list_eventScoreFinished. Detail views only tell live from not
            // live.
            if (holder instanceof EventListDuelViewHolder) {
                style = isLive ? R.style.event_list_eventScoreLive : (model.isFinished() ? R.style.event_list_eventScoreFinished : style);
            } else {
                style = isLive ? R.style.eventDetailScoreLive : R.style.eventDetailScore;
            }

            if (holder.scoreSeparator != null)
                holder.scoreSeparator.setTextAppearance(context, style);
            if (holder.homeResultCurrent != null)
                holder.homeResultCurrent.setTextAppearance(context, style);
            if (holder.awayResultCurrent != null)
                holder.awayResultCurrent.setTextAppearance(context, style);

            int textSize = 0;
            if (modelSportId != null) {
                textSize = modelSportId.getLayoutHelper().getScoreResultTextSize();
            }
            // A size of 0 or less keeps the style's size; only detail holders get the override, in
            // dip.
            if (textSize > 0 && DuelViewHolder.class.isInstance(holder)) {
                holder.homeResultCurrent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                holder.awayResultCurrent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            }
        }


	}

	protected static void setStageStyle(EventViewHolder holder, EventModel model) {
		// The live and not-live stage styles are chosen from model.isLive() alone.
		boolean isLive = model.isLive();
		if (isLive) {
			holder.eventStage.setTextAppearance(context, R.style.event_list_eventStageLive);
			holder.eventStage.setTextAppearance(context, R.style.event_list_eventStageLive);
		} else {
			holder.eventStage.setTextAppearance(context, R.style.event_list_eventStage);
			holder.eventStage.setTextAppearance(context, R.style.event_list_eventStage);
		}
	}

	/**
	 * Views of one event plus the state of its stage timer; the caller assigns the view fields.
	 */
	public static class EventViewHolder {		
		/**
		 * Only a format holding this mark can start a ticking timer; otherwise the mark is
		 * replaced by model.gameTime.
		 */
		public static final String timeMark = "[time]";
		public TextViewCustomFont homeName;
		public TextViewCustomFont awayName;					
		public EventStageView eventStage;
		public TextView startTime;
		public TextView scoreSeparator;
		public TextView homeResultCurrent;
		public TextView awayResultCurrent;
        public TextView resultBox;

		public ImageView homeService;
		public ImageView awayService;

		/**
		 * The no-argument Handler binds to the looper of the thread that creates the holder, so
		 * ticks run on that thread.
		 */
		private Handler mHandler = new Handler();
		private Runnable eventStageTimeUpdater;
		/**
		 * Milliseconds between ticks; set to 5000 for the list or 1000 for detail on each start.
		 */
		private int updateTime = 10000;
		private boolean isEventList;
		private EventModel model;
		private String stageText;
		/**
		 * Counts ticks in a row with homeName out of its window; reset to 0 when it is back.
		 */
		private int detachedTicks = 0;
				
		/**
		 * In list mode eventStage is re-initialised with a null model so it stops holding the
		 * event.
		 */
		private void discardReferences() {
			if ( isEventList ) {
				eventStage.init(null, true, null);
			}
			isEventList = false;
			model = null;
			stageText = null;
		}
		
		public void detachEventStage() {
			stopEventStageTimeUpdater();
		}
		
		/**
		 * Replaces any running timer. Example: format "%s [time]" with stageName "1st half" gives
		 * stageText "1st half [time]".
		 */
		public void startEventStageTimeUpdater(boolean isEventList, EventModel model, String stageFromFormat, String stageName) {
			stopEventStageTimeUpdater();
			stageText = String.format(stageFromFormat, stageName);
			Sport sport = Sports.getById(model.sportId);
			// model.sportId must resolve to a Sport, since it is used without a null check;
			// fillEventViewHolder only calls this for a known sport.
			if ( stageFromFormat.contains(timeMark) && ! sport.getLayoutHelper().eventStageDisableTimeUpdater()  && model.gameTime <= 0) {
				if ( isEventList ){
					updateTime = 5000;
				} else {
					updateTime = 1000;
				}
				this.isEventList = isEventList;
				this.model = model;
				detachedTicks = 0;
				
				// eventStage receives the model, the mode and this holder before the first update.
				eventStage.init(this.model, this.isEventList, this);
				// initialize updater
				eventStageTimeUpdater = new Runnable() {
					@Override
					public void run() {
						// stop updating once the view has been out of the window for too long
							if ( !homeName.isInWindow() ) {
								// Example: the sixth tick in a row out of the window makes
								// detachedTicks 6, which is above 5, so references are dropped and
								// nothing is reposted, ending the loop.
								detachedTicks++;
								if ( detachedTicks > 5 ) {
									discardReferences();
	        						return;
								}								
	        				} else detachedTicks = 0;
	        			String minute = "[time]";

	        			eventStage.update(stageText, minute);
	        			// Reposting itself keeps the loop alive until stopEventStageTimeUpdater
	        			// removes the callback or the detached limit is reached.
	        			mHandler.postDelayed(eventStageTimeUpdater, updateTime);						
	        			
	        			
	        			
						
					}					
				};
				// fire
				eventStageTimeUpdater.run();

			} else {
				// Written once: with gameTime 37, "1st half [time]" becomes "1st half 37".
				stageText = stageText.replace(timeMark, "" + model.gameTime);
				eventStage.setText(stageText);
				discardReferences();
			}
		}
		
		/**
		 * Clears references, then removes any pending tick, so no tick posted for the old event
		 * runs after this.
		 */
		public void stopEventStageTimeUpdater() {
			discardReferences();
			if ( !isEventList ) {
			}
			// detach old updater
			mHandler.removeCallbacks(eventStageTimeUpdater);
			eventStageTimeUpdater = null;
		}
		
		
	}	
}
