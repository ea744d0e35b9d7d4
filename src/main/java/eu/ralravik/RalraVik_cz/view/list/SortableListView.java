package eu.ralravik.RalraVik_cz.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Collections;
import java.util.List;

/**
 * List whose rows can be dragged to a new place by their handle. A row moves one step at a time
 * towards the finger; it does not pass rows that are NotSortable or a SortAreaDelimiter hit from
 * that side.
 */
public class SortableListView extends AbstractStickyListView {

	public interface SortListener {
		void onStart(View item);

		void onFinish();
	}

	/**
	 * Items that pick the view starting a drag (their handle) in their row.
	 */
	public interface CustomSortHandlerView {
		void setOnTouchView(View touchDetectView, View.OnTouchListener onTouchListener);
	}

	/**
	 * Items that stay in place.
	 */
	public interface NotSortable {
	}

	/**
	 * Items that end a sorting area: a row coming from above (top) or from below (bottom) stops
	 * before them.
	 */
	public interface SortAreaDelimiter {
		boolean hitFromTop();

		boolean hitFromBottom();
	}

	public static final class Adapter<T extends DataAdapter.AdapterItem> extends DataAdapter<T> {

		public Adapter(Context context, List<T> items, int viewTypeCount) {
			super(context, items, viewTypeCount);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each item makes or recycles its own row view.
			return items.get(position).getView(layoutInflater, convertView, parent);
		}
	}

	private SortListener sortListener;
	private List<? extends DataAdapter.AdapterItem> items;
	/**
	 * INVALID_POSITION while no drag is running; moveTo then does nothing.
	 */
	private int draggedPosition = INVALID_POSITION;

	private final View.OnTouchListener handleTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View handle, MotionEvent event) {
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					// A handle outside the list gives INVALID_POSITION, and the touch is left
					// unconsumed.
					int position = getPositionForView(handle);
					if (position == INVALID_POSITION) {
						return false;
					}
					draggedPosition = position;
					// Keeps the list from taking the gesture over for scrolling.
					handle.getParent().requestDisallowInterceptTouchEvent(true);
					if (sortListener != null) {
						// Child indexes count from the first visible row: position 7 with first
						// visible 5 is child 2.
						sortListener.onStart(getChildAt(position - getFirstVisiblePosition()));
					}
					return true;
				case MotionEvent.ACTION_MOVE:
					int[] location = new int[2];
					getLocationOnScreen(location);
					// Raw Y minus the list's screen top gives Y inside the list. X is the middle
					// of the list, so the row under the finger is found whatever X the finger has.
					moveTo(pointToPosition(getWidth() / 2, (int) event.getRawY() - location[1]));
					return true;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// Cleared so that later move events outside a drag are ignored.
					draggedPosition = INVALID_POSITION;
					if (sortListener != null) {
						sortListener.onFinish();
					}
					return true;
			}
			return false;
		}
	};

	public SortableListView(Context context) {
		super(context);
	}

	public SortableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SortableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setSortListener(SortListener sortListener) {
		this.sortListener = sortListener;
	}

	/**
	 * The list the drag reorders; it should be the adapter's own list.
	 */
	public void setItems(List<? extends DataAdapter.AdapterItem> items) {
		this.items = items;
	}

	/**
	 * The items in their current order.
	 */
	public List<? extends DataAdapter.AdapterItem> getItems() {
		return items;
	}

	/**
	 * Gives every sortable row on screen the drag listener for its handle.
	 */
	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		for (int i = 0; i < getChildCount(); i++) {
			// Rows are reattached on every layout, because a recycled row may now show another
			// item.
			Object item = getItemAtPosition(getFirstVisiblePosition() + i);
			if (item instanceof CustomSortHandlerView && !(item instanceof NotSortable)) {
				((CustomSortHandlerView) item).setOnTouchView(getChildAt(i), handleTouchListener);
			}
		}
	}

	private void moveTo(int target) {
		if (draggedPosition == INVALID_POSITION || target == INVALID_POSITION) {
			return;
		}
		boolean moved = false;
		// Steps one row at a time and stops at the first blocker, so no later row is reached.
		// Dragging from 2 towards 5 with a NotSortable at 4 ends at 3.
		while (draggedPosition != target) {
			int next = draggedPosition + (target > draggedPosition ? 1 : -1);
			Object nextItem = items.get(next);
			// A delimiter is tested from the side the row arrives from: moving down uses
			// hitFromTop, moving up uses hitFromBottom.
			if (nextItem instanceof NotSortable || (nextItem instanceof SortAreaDelimiter
					&& (next > draggedPosition ? ((SortAreaDelimiter) nextItem).hitFromTop() : ((SortAreaDelimiter) nextItem).hitFromBottom()))) {
				break;
			}
			// Reorders items; the screen follows only when items is the adapter's own list.
			Collections.swap(items, draggedPosition, next);
			draggedPosition = next;
			moved = true;
		}
		// The adapter is notified only when a swap happened, not on every move event.
		if (moved) {
			((BaseAdapter) getAdapter()).notifyDataSetChanged();
		}
	}
}
