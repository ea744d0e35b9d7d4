/*
 * Shows an event's stage text with the running match time put in place of a placeholder. init
 * binds each instance to an event model and marks it as belonging to the event list or to the
 * detail screen. The static detailStageView points to the latest detail instance, and that
 * instance's eventListStageView points to a list instance bound to the same model object, so an
 * update on the detail view also refreshes that list entry. A list instance that is detached or
 * hidden calls detachEventStage on its holder, and a detached detail instance clears the static
 * reference.
 */
package eu.ralravik.RalraVik_cz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.Time;
import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.EventStage;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.sportList.StageTimes;

public class EventStageView extends TextViewCustomFont{
	/**
	 * Static and shared by all instances; it refers to at most one view, the last one initialised
	 * with isEventList false, until that view is detached.
	 */
	protected static EventStageView detailStageView = null;
	protected EventStageView eventListStageView = null;
	private EventModel model;
	private String stageText;
	private boolean isEventList;
	private EventViewFiller.EventViewHolder holder;

	public EventStageView(Context context) {
		super(context);
	}

	public EventStageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EventStageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Worked case with a first half of 45 and a second half of 90, in stage secondHalf,
	 * stageStartTime 600 s ago and not ticking: minutes is 10, totalTime is 45 + 1 + 10 = 56,
	 * which is not past 90, so the result is "56".
	 */
	protected String getStageTime() {
		StageTimes stageTime = Sports.getById(model.sportId).getStageTime(model.league.isSevenRugby());

		boolean shouldBeTicking = stageTime.hasSeconds() && model.hasLiveCentre;

		int now = Time.now();
		int firstHalf = stageTime.getFirstHalf();
		int secondHalf = stageTime.getSecondHalf();
		int extraTime = stageTime.getExtraTime();

		int afterHalf = 0;
		int afterExtratime = 0;
		String result = "";

		// The stage sets the minute offset (firstHalf for the second half, secondHalf for extra
		// time, only when extraTime is nonzero) and the amount subtracted (15 or 30) when
		// stageStartTime is not positive.
		if (model.stage == EventStage.secondHalf.getId()) {
			afterHalf = firstHalf;
			afterExtratime = 15;
		} else if (extraTime != 0 && model.stage == EventStage.extratime.getId()) {
			afterHalf = secondHalf;
			afterExtratime = 30;
		}

		int totalTime = afterHalf;
		int seconds = 0;
		int minutes = (now - model.stageStartTime) / 60;
		// Seconds appear only on the detail view, when the sport has seconds and the event has a
		// live centre; elsewhere ticking is turned off and only minutes are shown.
		if (shouldBeTicking && !isEventList) {
			seconds = (now - model.stageStartTime) % 60;
			seconds = seconds < 0 ? 0 : seconds;
		} else {
			shouldBeTicking = false;
		}
		if (model.stageStartTime > 0) {
			minutes = minutes < 0 ? 0 : minutes;
			// Without ticking, a started minute counts as a whole one, so 30 s elapsed shows as 1,
			// not 0; a negative elapsed time is clamped to 0 first.
			totalTime += (shouldBeTicking ? 0 : 1) + minutes;
		} else {
			// With no positive stageStartTime, minutes comes from now alone, minus the offset, and
			// is used only when it reaches afterHalf; otherwise totalTime stays at afterHalf.
			minutes -= afterExtratime;
			if (minutes >= afterHalf) {
				totalTime = minutes;
			}
		}

		if (totalTime >= 0) {
			if (shouldBeTicking) {
				result = String.format("%d:%02d", totalTime, seconds);
			} else {
				int stageTimestamp = 0;
				int totalMinutes = 0;
				// Past the stage's nominal end the time is shown as its limit plus the extra
				// minutes: with firstHalf 45 and totalTime 48, stageTimestamp is 45 and
				// totalMinutes is 3, giving "45+3" when the sport adds overtime minutes and the
				// event has a live centre, otherwise "45+".
				if ( ( model.stage == EventStage.firstHalf.getId() )
								&& ( totalTime > firstHalf ) ) {
					stageTimestamp = firstHalf;
					totalMinutes = totalTime - firstHalf;
				} else if ( ( model.stage == EventStage.secondHalf.getId() )
						&& ( totalTime > secondHalf ) ) {
					stageTimestamp = secondHalf;
					totalMinutes = totalTime - secondHalf;
				} else if ( ( model.stage == EventStage.extratime.getId() )
						&& ( totalTime > extraTime ) ) {
					stageTimestamp = extraTime;
					totalMinutes = totalTime - extraTime;
				}
				if (stageTime.isAddOvertimeMinutes() && model.hasLiveCentre && stageTimestamp > 0)  { 
					result = String.format("%d+%d",
							stageTimestamp, totalMinutes);
				} else {
					if(stageTimestamp > 0){
						result = String.format("%d+", stageTimestamp);
					}
					else {
						result = String.format("%d", totalTime);
					}
					
				}
			}
		}
		return result;
	}

	public boolean hasDetailStageView() {
		// Compares model references, not ids, so both views must share the same EventModel object.
		return detailStageView != null && detailStageView.model == model;
	}

	public void init(EventModel eventModel, boolean isEventList, EventViewFiller.EventViewHolder holder) {
		this.model = eventModel;
		this.isEventList = isEventList;
		this.holder = holder;
		// A detail instance registers itself; a list instance links to the detail view only if
		// that view currently holds the same model object.
		if (!this.isEventList) {
			detailStageView = this;
		} else if (hasDetailStageView()) {
			detailStageView.eventListStageView = this;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (detailStageView == this) {
			detailStageView = null;
		}

		// Only a list instance releases its holder, so a later visibility change cannot call the
		// holder again.
		if (isEventList && holder != null) {
			holder.detachEventStage();
			holder = null;
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);

		// Hiding a list instance also detaches it from the holder but keeps the reference, unlike
		// a window detach.
		if (visibility != VISIBLE && isEventList && holder != null) {
			holder.detachEventStage();
		}
	}

	public void update(String fromResource, String resource) {
		// The template is stored even when no model is bound yet, but the text is only rebuilt
		// once a model exists.
		this.stageText = fromResource;
		if (model != null) {
			updateText(resource);

			// The detail view pushes the same update to its linked list view, but only while that
			// list view still holds the same model object.
			if (!isEventList && detailStageView == this
					&& detailStageView.eventListStageView != null
					&& model == detailStageView.eventListStageView.model) {
				detailStageView.eventListStageView.updateText(resource);
				Kocka.log("Update eventStage on event " + model.id + " in list from detail");
			}

			// A visible list view bound to the detail model links itself again, so the detail view
			// keeps forwarding updates to it.
			if (isInWindow() && isEventList && hasDetailStageView()) {
				detailStageView.eventListStageView = this;
			}
		}
	}

	protected void updateText(String resource) {
		// Every occurrence of the placeholder in the stored template is replaced by the freshly
		// computed stage time.
		setText(stageText.replace(resource, getStageTime()));
	}
}
