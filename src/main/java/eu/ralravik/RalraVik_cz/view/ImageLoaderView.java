/*
 * ImageView that shows a bundled placeholder drawable for the names "team", "men" and "women", and
 * loads any other name asynchronously through ImageLoader. imageName holds the latest request;
 * both callbacks compare against it, so a late result for an earlier name is ignored.
 */
package eu.ralravik.RalraVik_cz.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.net.ImageLoader;

public class ImageLoaderView extends ImageView {

	private String imageName;

	public ImageLoaderView(Context context) {
		super(context);
	}

	public ImageLoaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageLoaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Returns true after setting the drawable for a known name; imageName must be non-null because
	 * a switch on a String dereferences it.
	 */
	private boolean setFromResources(String imageName) {
		boolean found = true;

		int resId = -1;
		switch (imageName) {
			case "team":
				resId = R.drawable.empty_logo_team;
				break;
			case "men":
				resId = R.drawable.empty_logo_men;
				break;
			case "women":
				resId = R.drawable.empty_logo_women;
				break;
			default:
				found = false;
				break;
		}

		if (found) {
			setImageResource(resId);
		}

		return found;
	}

	public void setImageName(final String imageName) {
		this.imageName = imageName;

		if (setFromResources(imageName) == false) {			
			// Clears the old image while loading, so a reused view does not show a previous
			// bitmap.
			setImageBitmap(null);
				ImageLoader.load(imageName, new ImageLoader.Callbacks(ImageLoaderView.this) {
					@Override
					public void onFinishedBitmap(Bitmap bm) {
						super.onFinishedBitmap(bm);
						// Example: request "a", then "b"; when "a" finishes, the field holds "b",
						// so the bitmap is discarded.
						if(imageName.equals(ImageLoaderView.this.imageName)) {
							((ImageView)data).setImageBitmap(bm);
						}
					}
					
					@Override
					public void onFail() {
						super.onFail();
						if(imageName.equals(ImageLoaderView.this.imageName)) {
							ImageLoaderView.this.setImageBitmap(null);
						}
					}
				});
		}
	}
}
