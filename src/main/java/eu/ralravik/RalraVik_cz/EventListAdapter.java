package eu.ralravik.RalraVik_cz;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import eu.ralravik.RalraVik_cz.utils.TabTypes;
import eu.ralravik.RalraVik_cz.view.ViewFiller;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Sticky-header adapter of the event and league lists. Rows come from a DataProvider; the rows
 * marked StickyHeader head the rows below them.
 */
public class EventListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	public interface DataProvider {
		int count();

		Object getItem(int i);

		ViewType getViewType(int i);

		boolean hasContent();

		boolean isEmpty();

		View getView(int position, Context context, ViewGroup parent, View convertView);

		boolean rebuildNeeded();
	}

	public static class EventListSettings extends ViewFiller.BaseSettings {
		/**
		 * The tab, day and row options are taken as the callers pass them; no row reads them.
		 */
		public EventListSettings(LayoutInflater inflater, Resources resources, Context context, TabTypes tab, int day,
								 boolean nameDesign, Object listView, Object fragment) {
			super(inflater, resources, context);
		}
	}

	public interface EventListViewListable extends ViewFiller.ViewFill<EventListSettings> {
		ViewType getViewType();

		boolean isUpdated();

		void setUpdated(boolean isUpdated);
	}

	public interface ResizeAble {
		int getRowHeight(boolean isVisible);
	}

	/**
	 * Marks the rows that head the rows below them.
	 */
	public interface StickyHeader {
	}

	public enum ViewType {
		ALL_MATCHES_LINK, EMPTY_LIST_LINK, EMPTY_LIST_MESSAGE, EVENT_ROW_LAYOUT_COLUMNS, EVENT_ROW_LAYOUT_DEFAULT,
		EVENT_ROW_LAYOUT_DOUBLE_DEFAULT, EVENT_ROW_LAYOUT_HORSE, EVENT_ROW_LAYOUT_NO_DUEL_GOLF, EVENT_ROW_LAYOUT_ONE_RESULT,
		EVENT_ROW_LAYOUT_RACING, EVENT_ROW_LAYOUT_SETS, LEAGUE_HEADER, LEAGUE_LIST_SECTION_HEADER, LEAGUE_ROW, MY_TEAM_ROW,
		NO_DUEL_GOLF_HEADER, ROUND_ROW, SHOW_MORE, SPORT_SECTION_HEADER, STAGE_ROW, STANDINGS_LINK, TOP_LEAGUE_LINK
	}

	private final Context context;
	private DataProvider dataProvider;

	/**
	 * tab and day are not stored.
	 */
	public EventListAdapter(Context context, TabTypes tab, DataProvider dataProvider, int day) {
		this.context = context;
		this.dataProvider = dataProvider;
	}

	/**
	 * An adapter with no rows, set as a placeholder while the list has no data.
	 */
	public static EventListAdapter makeEmptyAdapter() {
		// With a count of 0 the list asks for no row view, so the null context is never used.
		return new EventListAdapter(null, null, new DataProvider() {
			@Override
			public int count() {
				return 0;
			}

			@Override
			public Object getItem(int i) {
				return null;
			}

			@Override
			public ViewType getViewType(int i) {
				return null;
			}

			@Override
			public boolean hasContent() {
				return false;
			}

			@Override
			public boolean isEmpty() {
				return true;
			}

			@Override
			public View getView(int position, Context context, ViewGroup parent, View convertView) {
				return null;
			}

			@Override
			public boolean rebuildNeeded() {
				return false;
			}
		}, 0);
	}

	public void clear() {
		// notifyDataSetChanged makes the list drop the rows it is showing.
		dataProvider = makeEmptyAdapter().dataProvider;
		notifyDataSetChanged();
	}

	public DataProvider getDataProvider() {
		return dataProvider;
	}

	public void setDataProvider(DataProvider dataProvider) {
		// Does not notify; the caller must call notifyDataSetChanged itself.
		this.dataProvider = dataProvider;
	}

	@Override
	public int getCount() {
		return dataProvider.count();
	}

	@Override
	public Object getItem(int position) {
		return dataProvider.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable when the data changes.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The view type is the enum ordinal, so getViewTypeCount must cover every constant. A null
		// ViewType here throws NullPointerException.
		return dataProvider.getViewType(position).ordinal();
	}

	@Override
	public int getViewTypeCount() {
		return ViewType.values().length;
	}

	/**
	 * A StickyHeader row is drawn as its section's header, so its own row stays an empty view.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (dataProvider.getItem(position) instanceof StickyHeader) {
			return convertView != null ? convertView : new View(parent.getContext());
		}
		return dataProvider.getView(position, context, parent, convertView);
	}

	private int getHeaderPosition(int position) {
		// The walk starts at the row itself, so a header row finds itself. Each call costs up to
		// position + 1 lookups.
		for (int i = position; i >= 0; i--) {
			if (dataProvider.getItem(i) instanceof StickyHeader) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public long getHeaderId(int position) {
		// All rows under one header share that header's position as their id; rows above the first
		// header share -1.
		return getHeaderPosition(position);
	}

	/**
	 * Rows with no header above them get an empty view.
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		int headerPosition = getHeaderPosition(position);
		if (headerPosition == -1) {
			return new View(parent.getContext());
		}
		// A recycled view without a tag, such as the plain View made above, is not handed to the
		// provider for reuse.
		return dataProvider.getView(headerPosition, context, parent, convertView != null && convertView.getTag() != null ? convertView : null);
	}
}
