/*
 * Base list view that hosts sticky items for ListViewStickyItem. It renders a visible item into a
 * bitmap framed by the list's dividers. It also maps adapter ids to attached child views and list
 * positions. The sticky helper calls these methods on each draw to build and place its pinned
 * header image.
 */
package eu.ralravik.RalraVik_cz.view.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

public abstract class AbstractStickyListView extends ListView implements ListViewStickyItem.ListView {
	public AbstractStickyListView(Context context) {
		super(context);
	}

	public AbstractStickyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbstractStickyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public ViewGroup getParentForItem() {
		return this;
	}

	@Override
	public Bitmap getBitmapFromView(ListViewStickyItem.AdapterItem item, View view) {
		int listDividerHeight = this.getDividerHeight();
		int width = view.getWidth();
		int height = view.getHeight();

		Bitmap itemBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas itemCanvas = new Canvas(itemBitmap);
		view.draw(itemCanvas);

		int newHeight = height + listDividerHeight;
		boolean hasDivider = this.getPositionForID(item.getId()) > 0;
		if (hasDivider) {
			newHeight += listDividerHeight;
		}

		Bitmap bitmap = Bitmap.createBitmap(width, newHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		Drawable listDivider = this.getDivider();
		int currentTop = 0;
		if (hasDivider) {
			listDivider.setBounds(0, 0, width, listDividerHeight);
			listDivider.draw(canvas);
			currentTop += listDividerHeight;
		}

		int currentTopOfItem = currentTop;
		currentTop += height;
		listDivider.setBounds(0, currentTop, width, newHeight);
		listDivider.draw(canvas);

		canvas.drawBitmap(itemBitmap, 0, currentTopOfItem, null);

		return bitmap;
	}

	/**
	 * Only attached children are scanned. Child i is paired with adapter position first + i, and
	 * null is returned when no visible item has the id.
	 */
	public View getViewForID(long id) {
		View selected = null;
		int first = this.getFirstVisiblePosition();
		Adapter adapter = this.getAdapter();
		for (int i = 0; i < this.getChildCount(); i++) {
			View child = this.getChildAt(i);
			long viewId = adapter.getItemId(first + i);
			if (viewId == id) {
				selected = child;
				break;
			}
		}
		return selected;
	}

	/**
	 * Returns -1 when the item is not among the attached children.
	 */
	public int getPositionForID(long id) {
		int position = -1;
		View v = this.getViewForID(id);
		if (v != null) {
			position = this.getPositionForView(v);
		}
		return position;
	}
}
