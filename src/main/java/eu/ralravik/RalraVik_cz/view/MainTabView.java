/*
 * Tab-bar item that inflates main_tab_view_layout into itself and swaps background and icon
 * between selected and unselected resource ids. Every constructor goes through initView. The
 * inflater constructor reuses the given inflater instead of asking the context. Each setter that
 * changes selection or an icon id calls resetImages, so the drawables shown follow the current
 * state.
 */
package eu.ralravik.RalraVik_cz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.R;

public class MainTabView extends LinearLayout {

	protected Context context;

	protected LayoutInflater inflater;

	protected TextView title;

	protected ImageView icon;
	
	protected TextView badge;

	/**
	 * Icon ids stay 0 until the setters assign them.
	 */
	protected int unselectedImageResourceId;

	protected int selectedImageResourceId;

	protected int unselectedBackgroundImageResourceId;

	protected int selectedBackgroundImageResourceId;

	protected boolean selected;

	public MainTabView(Context context) {
		super(context);
		this.context = context;
		initView(null);
	}

	public MainTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(attrs);
	}

	public MainTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(attrs);
	}

	public MainTabView(Context context, LayoutInflater inflater) {
		super(context);
		this.context = context;
		this.inflater = inflater;
		initView(null);
	}

	/**
	 * Throws AssertionError when no inflater service exists; inflating with attach true adds the
	 * layout as children, so the findViewById calls can find them.
	 */
	protected void initView(AttributeSet attrs) {
		if (inflater == null) {
			inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

			if (inflater == null) {
				throw new AssertionError("LayoutInflater not found.");
			}
		}

		// XML Layout

		inflater.inflate(R.layout.main_tab_view_layout, this, true);

		title = (TextView) findViewById(R.id.tabTitle);
		icon = (ImageView) findViewById(R.id.tabImage);
        badge = (TextView) findViewById(R.id.tabBadge);

		unselectedBackgroundImageResourceId = R.drawable.layout_tab_bar_default;
		selectedBackgroundImageResourceId = R.drawable.layout_tab_bar_selection;

		selected = false;

		resetImages();
	}

	/**
	 * Reports this class's own flag; setSelected passes selection only to title, not to the
	 * LinearLayout itself.
	 */
	@Override
	public boolean isSelected() {
		return selected;
	}

	protected void resetImages() {
		if (selected) {
			this.setBackgroundResource(selectedBackgroundImageResourceId);
			this.icon.setImageResource(selectedImageResourceId);
		} else {
			this.setBackgroundResource(unselectedBackgroundImageResourceId);
			this.icon.setImageResource(unselectedImageResourceId);
		}
	}
	
	/**
	 * An empty string hides the badge; text must be non-null, since length() is called on it.
	 */
	public void setBadge(String text) {
	    badge.setText(text);
	    if(text.length() > 0)
	        badge.setVisibility(VISIBLE);
	    else
	        badge.setVisibility(GONE);
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
		title.setSelected(selected);
		resetImages();
	}

	/**
	 * Takes effect at once through resetImages, whichever state is showing.
	 */
	public void setSelectedImageResourceId(int selectedImageResourceId) {
		this.selectedImageResourceId = selectedImageResourceId;

		resetImages();
	}

	public void setTitle(String title) {
		this.title.setText(title);
	}

	public void setUnselectedImageResourceId(int unselectedImageResourceId) {
		this.unselectedImageResourceId = unselectedImageResourceId;

		resetImages();
	}
}
