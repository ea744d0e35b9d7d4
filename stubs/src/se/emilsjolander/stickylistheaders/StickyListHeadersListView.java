// Stand-in for the StickyListHeaders library's StickyListHeadersListView: a ListView whose adapter
// (StickyListHeadersAdapter) gives section headers. Each section's first row carries its header above
// the item, so list positions stay adapter positions; the header of the top section is pinned over the
// list.
package se.emilsjolander.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

public class StickyListHeadersListView extends FrameLayout {

    public interface OnHeaderClickListener {
        void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky);
    }

    private final ListView list;
    private StickyListHeadersAdapter adapter;
    private OnHeaderClickListener headerClickListener;
    private AbsListView.OnScrollListener scrollListener;
    private boolean headersSticky = true;
    private boolean drawingListUnderStickyHeader = true;
    private View stickyHeader;
    private int stickyPosition = -1;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new ListView(context);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateStickyHeader(firstVisibleItem);
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    public ListView getWrappedList() {
        return list;
    }

    public StickyListHeadersAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        this.adapter = adapter;
        removeStickyHeader();
        list.setAdapter(adapter == null ? null : new SectionAdapter(adapter));
    }

    public void setItemChecked(int position, boolean value) {
        list.setItemChecked(position, value);
    }

    public void setAreHeadersSticky(boolean areHeadersSticky) {
        headersSticky = areHeadersSticky;
        updateStickyHeader(list.getFirstVisiblePosition());
    }

    public void setDrawingListUnderStickyHeader(boolean drawingListUnderStickyHeader) {
        this.drawingListUnderStickyHeader = drawingListUnderStickyHeader;
        updateStickyHeader(list.getFirstVisiblePosition());
    }

    public void setChoiceMode(int choiceMode) {
        list.setChoiceMode(choiceMode);
    }

    public void setDivider(Drawable divider) {
        list.setDivider(divider);
    }

    public void setSelector(int resId) {
        list.setSelector(resId);
    }

    public void setSelection(int position) {
        list.setSelection(position);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        headerClickListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        list.setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    private boolean startsSection(int position) {
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    private void removeStickyHeader() {
        if (stickyHeader != null) {
            removeView(stickyHeader);
            stickyHeader = null;
        }
        stickyPosition = -1;
        if (!drawingListUnderStickyHeader) {
            list.setPadding(list.getPaddingLeft(), 0, list.getPaddingRight(), list.getPaddingBottom());
        }
    }

    /** Pins the header of the section at the top over the list and pushes it up as the next section arrives. */
    private void updateStickyHeader(int firstVisible) {
        if (!headersSticky || adapter == null || firstVisible < 0 || firstVisible >= adapter.getCount()) {
            removeStickyHeader();
            return;
        }
        int sectionStart = firstVisible;
        while (!startsSection(sectionStart)) {
            sectionStart--;
        }
        if (sectionStart != stickyPosition || stickyHeader == null) {
            View header = adapter.getHeaderView(sectionStart, stickyHeader, this);
            if (header != stickyHeader) {
                if (stickyHeader != null) {
                    removeView(stickyHeader);
                }
                if (header.getParent() != null) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                stickyHeader = header;
                addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final int position = sectionStart;
            final long headerId = adapter.getHeaderId(sectionStart);
            header.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (headerClickListener != null) {
                        headerClickListener.onHeaderClick(StickyListHeadersListView.this, view, position, headerId, true);
                    }
                }
            });
            stickyPosition = sectionStart;
        }
        int offset = 0;
        for (int index = 1; index < list.getChildCount(); index++) {
            int position = firstVisible + index;
            if (position < adapter.getCount() && startsSection(position)) {
                offset = Math.min(0, list.getChildAt(index).getTop() - stickyHeader.getHeight());
                break;
            }
        }
        stickyHeader.setTranslationY(offset);
        if (!drawingListUnderStickyHeader && list.getPaddingTop() != stickyHeader.getHeight()) {
            list.setPadding(list.getPaddingLeft(), stickyHeader.getHeight(), list.getPaddingRight(), list.getPaddingBottom());
        }
    }

    /** Gives each row of the StickyListHeadersAdapter, with the section header above the item on each section's first row. */
    private class SectionAdapter extends BaseAdapter {
        private final StickyListHeadersAdapter inner;

        SectionAdapter(StickyListHeadersAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    stickyPosition = -1;
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    stickyPosition = -1;
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return inner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LinearLayout row = convertView instanceof LinearLayout && convertView.getTag() == SectionAdapter.class
                    ? (LinearLayout) convertView : newRow();
            View oldHeader = row.getChildAt(0);
            View oldItem = row.getChildAt(1);
            View item = inner.getView(position, oldItem instanceof Placeholder ? null : oldItem, row);
            if (item != oldItem) {
                row.removeViewAt(1);
                detach(item);
                row.addView(item, 1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            if (startsSection(position)) {
                View header = inner.getHeaderView(position, oldHeader instanceof Placeholder ? null : oldHeader, row);
                if (header != oldHeader) {
                    row.removeViewAt(0);
                    detach(header);
                    row.addView(header, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                header.setVisibility(VISIBLE);
                final long headerId = inner.getHeaderId(position);
                header.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (headerClickListener != null) {
                            headerClickListener.onHeaderClick(StickyListHeadersListView.this, view, position, headerId, false);
                        }
                    }
                });
            } else {
                oldHeader.setVisibility(GONE);
            }
            return row;
        }

        private LinearLayout newRow() {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setTag(SectionAdapter.class);
            row.addView(new Placeholder(getContext()));
            row.addView(new Placeholder(getContext()));
            return row;
        }

        private void detach(View view) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    /** Empty slot of a row before the adapter has filled it. */
    private static class Placeholder extends View {
        Placeholder(Context context) {
            super(context);
            setVisibility(GONE);
        }
    }
}
