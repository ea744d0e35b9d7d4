/*
 * Keeps a header item pinned to the top of a list. On every draw it finds the nearest sticky item
 * at or above the first visible row. That item is rendered to a bitmap once and cached by id. The
 * bitmap is then shifted up as the next sticky row scrolls under it. The host list supplies
 * adapter access, id-to-view lookup and rendering through the nested ListView interface, and items
 * expose an id and a sticky flag.
 */
package eu.ralravik.RalraVik_cz.view.list;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.HashMap;
import java.util.Map;

public class ListViewStickyItem {
	/**
	 * Rendered bitmaps keyed by item id. Entries are only ever added, so an item keeps its first
	 * image.
	 */
	private Map<Long, BitmapDrawable> stickyItemsById = new HashMap<Long, BitmapDrawable>();
	private final ListView listView;
	private final Resources resources;
	/**
	 * Bitmap drawn on top of the list, or null when no sticky item precedes the first visible row.
	 */
	private BitmapDrawable stickyItem;

	public ListViewStickyItem(ListView listView, Resources resources) {
		this.listView = listView;
		this.resources = resources;
	}

	private void dispatchStickyItemDraw() {
		int first = listView.getFirstVisiblePosition();
		ListAdapter adapter = listView.getAdapter();
		// An empty adapter leaves the previous stickyItem in place.
		if (adapter.getCount() == 0) {
			return;
		}
		AdapterItem firstItem = (AdapterItem) adapter.getItem(first);
		// A first visible row that is itself sticky is pinned at offset 0 with no push-up.
		if (firstItem.isSticky()) {
			registerStickyItem(first, firstItem);
		} else {
			stickyItem = null;

			// Walks back from the first visible row toward position 0 for the nearest sticky item.
			for (int i = first; i >= 0; i--) {
				AdapterItem adapterItem = (AdapterItem) adapter.getItem(i);
				if (adapterItem.isSticky()) {
					registerStickyItem(i, adapterItem);
					break;
				}
			}
			if (stickyItem != null) {
				this.moveStickyItem(firstItem);
			}
		}
	}

	/**
	 * Adds up the height of the non-sticky rows before the next visible sticky row. The first
	 * row's top, negative once scrolled, is added to count only its visible part. If the sum is at
	 * most the bitmap height, the bitmap is moved up by the difference. Example: first row top
	 * -10, height 30, next row sticky, bitmap 50 px. Then top = 30 - 10 = 20, and 20 ≤ 50, so the
	 * bounds start at 20 - 50 = -30.
	 */
	private void moveStickyItem(AdapterItem firstItem) {
		int first = listView.getFirstVisiblePosition();
		int last = listView.getLastVisiblePosition();
		int top = 0;
		ListAdapter adapter = listView.getAdapter();
		for (int i = first; i < last; i++) {
			AdapterItem adapterItem = (AdapterItem) adapter.getItem(i);
			View firstView = listView.getViewForID(adapterItem.getId());
			if (!adapterItem.isSticky()) {
				top += firstView.getHeight();
				if (i == first) {
					top += firstView.getTop();
				}
			} else {
				int h = stickyItem.getIntrinsicHeight();
				if (top <= h) {
					top -= h;
					int topStickyItem = top;
					stickyItem.setBounds(0, topStickyItem, stickyItem.getIntrinsicWidth(), topStickyItem + h);
				}
				break;
			}
		}
	}

	/**
	 * Renders an item only the first time its id is seen. If it has no attached view, a detached
	 * one is built from the adapter. Bounds are reset to the top edge each call, and
	 * moveStickyItem may shift them afterwards.
	 */
	private void registerStickyItem(int position, AdapterItem adapterItem) {
		if (!stickyItemsById.containsKey(adapterItem.getId())) {
			long id = adapterItem.getId();
			View foundView = listView.getViewForID(adapterItem.getId());
			if (foundView == null) {
				foundView = getViewFromAdapter(position);
			}
			Bitmap bitmap = listView.getBitmapFromView(adapterItem, foundView);
			BitmapDrawable stickyItemBitmapDrawable = new BitmapDrawable(resources, bitmap);
			stickyItemsById.put(id, stickyItemBitmapDrawable);
		}
		if (stickyItemsById.containsKey(adapterItem.getId())) {
			stickyItem = stickyItemsById.get(adapterItem.getId());
		}

		if (stickyItem != null) {
			stickyItem.setBounds(0, 0, stickyItem.getIntrinsicWidth(), stickyItem.getIntrinsicHeight());
		}
	}

	/**
	 * Builds a view outside the list, measured to the parent's exact width with unlimited height.
	 * It is laid out at the origin so it can be drawn into a bitmap.
	 */
	private View getViewFromAdapter(int position) {
		ViewGroup parent = listView.getParentForItem();
		View v = listView.getAdapter().getView(position, null, parent);
		v.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		v.layout(0, 0, parent.getWidth(), v.getMeasuredHeight());
		return v;
	}

	public void draw(Canvas canvas) {
		// Nothing is drawn until an adapter is set.
		if (listView.getAdapter() != null) {
			dispatchStickyItemDraw();
			if (stickyItem != null) {
				stickyItem.draw(canvas);
			}
		}
	}

	public static interface AdapterItem {
		long getId();

		boolean isSticky();
	}

	/**
	 * Operations the helper needs from its host list; AbstractStickyListView provides all but the
	 * two position getters, which ListView supplies.
	 */
	public static interface ListView {
		public ViewGroup getParentForItem();

		ListAdapter getAdapter();

		View getViewForID(long id);

		Bitmap getBitmapFromView(ListViewStickyItem.AdapterItem adapterItem, View foundView);

		int getFirstVisiblePosition();

		int getLastVisiblePosition();
	}
}
