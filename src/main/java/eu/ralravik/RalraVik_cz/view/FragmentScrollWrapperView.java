package eu.ralravik.RalraVik_cz.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nineoldandroids.view.ViewHelper;

/** !!! THIS IS LINEAR LAYOUT !!!
 * View that controls scrolling (and touch events) of fragments. Uses ListView as the main scroller item.
 * Vertical drags are intercepted and delegated to the fragment via delegateTouchToList(MotionEvent event).
 * The first DOWN event is cached in the downEvent field and passed on when delegation starts.
 * While the list scrolls, this view is translated to follow it, up to the fragment's maximum scroll.
 */
public class FragmentScrollWrapperView extends LinearLayout {

	public interface WrappedFragment {
		/**Delegates touch event to list
		 */
		public boolean delegateTouchToList(MotionEvent event);
		/**
		 * Returns maximum scroll of containing list
		 */
		public int getMaxScroll();
		/**
		 * Call when list state changed
		 */
		public void notifyScrollStateChanged(final int scrollState);
	}

	protected WrappedFragment fragment;
	private ListView listView;
	
	private int startXPosition;
	private int startYPosition;

	private int scaledTouchSlop = -1;
	
	protected boolean hasDelegated = false;
	
	protected MotionEvent downEvent;
	protected MotionEvent downEvent2;
	
	
	public FragmentScrollWrapperView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

	}

	public FragmentScrollWrapperView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public FragmentScrollWrapperView(Context context) {
		super(context);

	}
	
	public WrappedFragment getFragment() {
		return fragment;
	}
	
	public int getScaledTouchSlop() {
		scaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		return scaledTouchSlop;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = false;
		
		// The slop is fetched lazily once, because the view configuration needs the context.
		if(scaledTouchSlop == -1) {
			getScaledTouchSlop();
		}
		
		// Raw coordinates are used, because this view translates itself while the list scrolls.
		// Local coordinates would shift under the finger.
		int X = (int)ev.getRawX();
		int Y = (int)ev.getRawY();
		
		switch (MotionEventCompat.getActionMasked(ev)) {
		case MotionEvent.ACTION_DOWN:
			startXPosition = X;
			startYPosition = Y;
			// The DOWN event is copied, because the framework recycles the original. The list then
			// receives a full gesture starting at DOWN.
			downEvent = MotionEvent.obtain(ev);
			hasDelegated = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int diffX = X - startXPosition;
			int diffY = Y - startYPosition;
			
			// The gesture is taken over once, on the first move that passes the slop vertically
			// and is more vertical than horizontal. Horizontal drags stay with the children.
			if(!hasDelegated && Math.abs(diffY) > scaledTouchSlop && Math.abs(diffY) > Math.abs(diffX)) {
				intercept = true;
				hasDelegated = true;
				fragment.delegateTouchToList(downEvent);
			}
			break;
		}
		
		return intercept;

	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		boolean handled = false;
		
		if(hasDelegated) {
			
			// Each event is copied before it is handed on, because the framework recycles ev after
			// this returns.
			MotionEvent cloned = MotionEvent.obtain(ev);
			fragment.delegateTouchToList(cloned);
			
			handled = true;
		}
		
		
		return handled;
	}
	
	/**
	 * Scrolls view on maximum
	 */
	protected void scrollFullWithView() {
		translateHeaderPosition(-fragment.getMaxScroll());
	}
	/**
	 * Scroll view to offset
	 * @param offset
	 */
	protected void scrollWithView(final int offset) {
		// Offsets are zero or negative. Anything beyond -getMaxScroll() is clamped to the full
		// scroll. For example, with max 200 an offset of -250 becomes -200.
		if(offset >= -fragment.getMaxScroll()) {
			translateHeaderPosition(offset);
		} else {
			scrollFullWithView();
		}
	}
	

	

	public void setFragment(WrappedFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Sets listView and hooks OnScrollListener to it. 
	 * @param listView
	 */
	public void setListView(ListView listView) {
		// The old list's listener is cleared so it stops moving this view.
		if(this.listView != null) {
			this.listView.setOnScrollListener(null);
		}
		this.listView = listView;
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				fragment.notifyScrollStateChanged(scrollState);
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				View v = view.getChildAt(1);    

	            // Item 0 is taken as the header. While item 1 is first visible, the view follows
	            // the top of child 0. Past item 1 it stays fully scrolled.
	            if (v != null && firstVisibleItem == 1) {  
	                scrollWithView(view.getChildAt(0).getTop());
	              
	            } else if (firstVisibleItem > 1) {
	            	scrollFullWithView();
	            	
	            } else if (firstVisibleItem <= 1){
	            	scrollWithView(0);
		        	
	            }
			}
		});
	}
	
	
	/**
	 * Function that translates this view by offset
	 * @param offset
	 */
	protected void translateHeaderPosition(final int offset) {
		// The sign is flipped, so a negative offset moves this view by a positive amount.
		ViewHelper.setTranslationY(this, -offset);
	}
}
