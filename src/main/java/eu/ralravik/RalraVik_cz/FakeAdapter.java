package eu.ralravik.RalraVik_cz;

import android.widget.BaseAdapter;

/**
 * Position-shifted view over a real adapter: it skips the leading fake (and menu) rows, so row
 * fillers can look at their neighbours by data position.
 */
public class FakeAdapter {

	private BaseAdapter realAdapter;
	private int fakeItemsCount;

	public FakeAdapter(BaseAdapter realAdapter) {
		this.realAdapter = realAdapter;
	}

	public void setRealAdapter(BaseAdapter realAdapter) {
		this.realAdapter = realAdapter;
	}

	public void setFakeItemsCount(int fakeItemsCount) {
		this.fakeItemsCount = fakeItemsCount;
	}

	public int getFakePosition(int realPosition) {
		// With 2 fake rows, real position 5 is data position 3; the fake rows themselves map to
		// negative positions.
		return realPosition - fakeItemsCount;
	}

	/**
	 * Returns null for a position outside the data rows, including -1.
	 */
	public Object getItem(int fakePosition) {
		if (fakePosition < 0 || fakePosition >= getCount()) {
			return null;
		}
		return realAdapter.getItem(fakePosition + fakeItemsCount);
	}

	public int getCount() {
		// fakeItemsCount is 0 until it is set, so the view is then not shifted.
		return realAdapter.getCount() - fakeItemsCount;
	}
}
