/*
 * Plays an animated Movie by drawing its current frame into a new bitmap on a timer. Each onDraw
 * posts the animate runnable on the application's pausable handler after updateTime milliseconds.
 * animate renders the frame into drawableToDraw and calls postInvalidate, so the loop keeps going
 * until the view is detached. getDrawable and the content-size getters are overridden to report
 * that latest frame and the movie's size.
 */
package eu.ralravik.RalraVik_cz.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.PausableHandler;
import eu.ralravik.RalraVik_cz.net.ImageLoader;

public class AnimatedAutoResizeImageView extends AutoResizeImageView {

	public enum AnimationSpeed {
		FAST, MEDIUM, SLOW
	};

	protected Movie movie;
	protected BitmapDrawable drawableToDraw;
	protected long movieStart;

	protected PausableHandler mHandler = App.getInstance().getHandler();

	/**
	 * Milliseconds between frames; 40 is the same as FAST, about 25 frames per second.
	 */
	protected int updateTime = 40;

	protected Runnable animate = new Runnable() {
		@Override
		public void run() {
			if (movie != null) {
				drawableToDraw = new BitmapDrawable(getResources(), AnimatedAutoResizeImageView
						.this.getBipmapFromMovie());
				AnimatedAutoResizeImageView.this.postInvalidate();
			}
		}
	};

	public AnimatedAutoResizeImageView(Context context) {
		super(context);
	}

	public AnimatedAutoResizeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimatedAutoResizeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected Bitmap getBipmapFromMovie() {
		return getBipmapFromMovie(0);
	}

	protected Bitmap getBipmapFromMovie(int timeOffset) {
		// Requires a movie: without one the content size is 0 and createBitmap rejects a
		// zero-sized bitmap, which is why animate checks movie first.
		Bitmap b = Bitmap.createBitmap(getContentWidth(), getContentHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);

		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) { // first time
			movieStart = now;
		}
		if (movie != null) {

			// The elapsed time wraps around the movie's duration, so the animation loops; a movie
			// with no duration, such as a single frame, stays at time 0.
			int relTime = movie.duration() > 0 ? (int) ((now - movieStart) % movie.duration()) : 0;
			// An offset of 0 means "current frame". With duration 1000 and 2350 ms elapsed, frame
			// 350 is drawn.
			if (timeOffset == 0) {
				timeOffset = relTime;
			}
			movie.setTime(timeOffset);
			movie.draw(c, 0, 0);
		}
		return b;
	}

	@Override
	public int getContentHeight() {
		return movie != null ? movie.height() : 0;
	}

	@Override
	public int getContentWidth() {
		return movie != null ? movie.width() : 0;
	}

	@Override
	protected Drawable getDrawable() {
		return drawableToDraw;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the frame loop so no further redraws are scheduled for a detached view.
		mHandler.removeCallbacksPausable(animate);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each draw schedules the next frame, so the animation keeps running while draws continue.
		mHandler.postDelayedPusable(animate, updateTime);
	}

	public void setAnimationSpeed(AnimationSpeed speed) {
		switch (speed) {
		case FAST:
			updateTime = 40;
			break;

		case MEDIUM:
			updateTime = 100;
			break;

		case SLOW:
			updateTime = 1000;
			break;
		}
	}

	public void setMovie(Movie movie) {
		this.movie = movie;
		// The content size comes from the movie, so layout must be redone when it changes.
		requestLayout();

		// Renders the first frame at once rather than waiting for a draw.
		mHandler.postDelayedPusable(animate, 0);

	}

	@Override
	public void setResource(int resourceId) {
		// Decodes a raw resource as a movie; any failure is swallowed and no new movie is set.
		try {
			setMovie(ImageLoader.loadMovie(getContext().getResources().openRawResource(
					resourceId)));
		} catch (Throwable e) {
		}
	}

}
