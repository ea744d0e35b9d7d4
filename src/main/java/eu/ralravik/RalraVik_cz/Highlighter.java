/*
 * Tracks timed highlights per type, plus dirty flags that tell the view when to redraw. highlight
 * posts a delayed task on the app handler that removes the highlight and sets updated, so
 * isHighlighted is true only while that task is pending.
 */
package eu.ralravik.RalraVik_cz;

import java.util.HashMap;

public class Highlighter {
	protected boolean updated;
	protected boolean updatedDetail;
	protected HashMap<Type, Runnable> highlights = new HashMap<Type, Runnable>();

	protected int detailUpdatedDisablersCount;
	protected int detailUpdatedDisablers = 2;

	public static enum Type {
		HOME_CURRENT_SCORE,
		AWAY_CURRENT_SCORE,
		STAGE,
		PLAYER_HOLE,
		PAR_DIFF,
		PLAYER_RANK,

		COLUMNS_NONE,
		COLUMNS_JUMP1,
		COLUMNS_JUMP2,
		COLUMNS_POINTS,
		COLUMNS_SHOOTING,
		COLUMNS_TIME_GAP
	}

	public void highlight(Type type, long time){
		highlight(type, time, null);
	}

	public void highlight(final Type type, long time, final HighlightStop highlightStop){
		Runnable runnable = highlights.get(type);
		// Cancels any pending expiry for this type, so calling again restarts the timer instead of
		// letting the earlier one end it.
		App.getInstance().getHandler().removeCallbacks(runnable);
		runnable = new Runnable() {
			@Override
			public void run() {
				Highlighter.this.highlights.remove(type);
				if (highlightStop != null){
					highlightStop.onStop();
				}
				updated = true;
			}
		};
		highlights.put(type, runnable);
		App.getInstance().getHandler().postDelayed(runnable, time);
		updated = true;
	}

	public boolean isHighlighted(Type type){
		return highlights.get(type) != null;
	}

	public boolean isUpdated() {
		return updated;
	}

	public boolean isUpdatedDetail() {
		return updatedDetail;
	}

	public void setUpdated(boolean updated) {
		this.updated = updated;
	}

	public void setUpdatedDetail(boolean updatedDetail) {
		if (updatedDetail) {
			this.detailUpdatedDisablersCount = 0;
		} else {
			this.detailUpdatedDisablersCount++;
		}
		// updatedDetail drops only after two false calls in a row. true resets the count to 0; a
		// first false gives count 1 and 2 > 1, so the flag stays true; a second false gives 2 > 2,
		// which is false.
		this.updatedDetail = updatedDetail || detailUpdatedDisablers > detailUpdatedDisablersCount;
	}

	public interface HighlightStop {
		void onStop();
	}
}
