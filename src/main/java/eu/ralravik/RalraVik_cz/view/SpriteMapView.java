/*
 * Shows one square sprite cut from a sprite sheet loaded over the network. setBitmap stores the
 * vertical offset and starts the load. onBitmapLoaded then crops a width-by-width square at that
 * offset, scaled toward the layout params size, and requests a redraw. onDraw stretches the result
 * over the view size recorded in onSizeChanged.
 */
package eu.ralravik.RalraVik_cz.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.net.ImageLoader;

public class SpriteMapView extends View {

	private Bitmap bitmap;
	private int height;
	private int width;
	private Rect canvasDestinationRect;
	private Matrix scaleMatrix;
	private Paint paint;
	private int position;

	public SpriteMapView(Context context) {
		super(context);
	}

	public SpriteMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpriteMapView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * The local height shadows the field; here it is the sprite's top edge in the sheet, taken
	 * from position.
	 */
	private void onBitmapLoaded(Bitmap bitmap) {
		int height = position;
		int width = bitmap.getWidth();
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		float layoutParamsWidth = layoutParams.width;
		float layoutParamsHeight = layoutParams.height;

		this.bitmap = bitmap;

		// Both factors divide by the bitmap width, the side of the square crop; for example, a 96
		// px wide sheet with 48x48 layout params gives 0.5, so the 96x96 sprite becomes 48x48.
		float scaleX = layoutParamsWidth / width;
		float scaleY = layoutParamsHeight / width;

		float pivotX = layoutParamsWidth / 2;
		float pivotY = layoutParamsHeight / 2;

		if (this.scaleMatrix == null) {
			this.scaleMatrix = new Matrix();
		}

		this.scaleMatrix.setScale(scaleX, scaleY, pivotX, pivotY);

		// cut a square sprite starting at the given vertical offset
		this.bitmap = Bitmap.createBitmap(this.bitmap, 0, height, width, width, this.scaleMatrix, true);

		// postInvalidate rather than invalidate, so the redraw can be requested from whichever
		// thread delivers the loader callback.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Until a bitmap arrives, or after setBackgroundResource clears it, only the background is
		// drawn.
		if (this.bitmap != null) {
			if (this.paint == null) {
				this.paint = new Paint(Paint.FILTER_BITMAP_FLAG);
			}
			if (this.canvasDestinationRect == null) {
				this.canvasDestinationRect = new Rect(0, 0, this.width, this.height);
			}
			this.canvasDestinationRect.set(0, 0, this.width, this.height);
			// A null source rect draws the whole cropped bitmap, scaled to fill the view's current
			// width and height.
			canvas.drawBitmap(this.bitmap, null, canvasDestinationRect, this.paint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		this.width = w;
		this.height = h;
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void setBackgroundResource(int resid) {
		this.bitmap = null;
		super.setBackgroundResource(resid);
	}

	public void setBitmap(String imgLink, int position) {
		// A negative position is ignored: no load starts and the current sprite stays.
		if (position >= 0) {
			this.position = position;
			// Slashes in the link become underscores to form the name passed to ImageLoader beside
			// the full URL.
			String name = imgLink.replaceAll("\\/", "_");
			ImageLoader.load(Config.get(Keys.LINK_IMAGE) + "/" + imgLink, name, new ImageLoader.Callbacks() {

				@Override
				public void onFinishedBitmap(Bitmap bitmap) {
					super.onFinishedBitmap(bitmap);
					SpriteMapView.this.onBitmapLoaded(bitmap);
				}

				@Override
				public void onFail() {
					// A failed load leaves the view unchanged.
					super.onFail();
				}
			});
		}
	}
}
