/*
 * List view that paints a sticky item over its content. dispatchDraw first lets the list draw its
 * children, then the ListViewStickyItem created in init paints the current pinned bitmap on top.
 * The nested Adapter leaves view creation to each item.
 */
package eu.ralravik.RalraVik_cz.view.list;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CustomListView extends AbstractStickyListView implements ListViewStickyItem.ListView {
	private ListViewStickyItem stickyItem;

	public CustomListView(Context context) {
		super(context);
		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children must be drawn first so the sticky image lands above them rather than under
		// them.
		super.dispatchDraw(canvas);

		stickyItem.draw(canvas);
	}

    /**
     * Every constructor calls this, so stickyItem is set before the first draw.
     */
    public void init(Context context) {
		stickyItem = new ListViewStickyItem(this, context.getResources());
    }

	public static final class Adapter<T extends DataAdapter.AdapterItem> extends DataAdapter<T> {

		public Adapter(Context context, List<T> items, int viewTypeCount) {
			super(context, items, viewTypeCount);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return items.get(position).getView(layoutInflater, convertView, parent);
		}
	}
}
