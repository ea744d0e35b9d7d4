package eu.ralravik.RalraVik_cz.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.R;

/**
 *
 * You have two types of image at all.
 * A) bigger than view)
 * B) smaller than view)
 *
 * For big images you dont need to care anything, because you specify whats margins you want (if needed)
 * and image fits to your view space.
 *
 * For small images you dont have src values which we can work with. So we set
 * 1) center					-> image will be shown in center with offsets by view dimensions if image is smaller than view. No scaling if image is bigger.
 * 2) image height by src		-> image will be scaled to match by width! of your src and your width will be of height for recieved image
 * 3) image width by src		-> image will be scaled to match by height! of your src and your height will be of width for recieved image
 */
public class AutoResizeImageView extends View {

	/**
	 * Ident values are the integers used to pick a type by number; getByIdent returns null for any
	 * ident other than 0, 1 or 2.
	 */
	public static enum Type {
		CENTER(0),
		WIDTH(1),
		HEIGHT(2);
		protected int ident;
		Type(int ident) {
			this.ident= ident;
		}
		public static Type getByIdent(int ident) {
			for(Type v : values()) {
				if(v.ident==ident) {
					return v;
				}
			}
			return null;
		}
		public int getIdent() {
			return ident;
		}
	}

	protected int drawableResourceId;
	protected int imageWidth;
	protected int imageHeight;
	protected float scale;

	protected Paint paint;

	private Drawable drawable;

	protected Type type = Type.CENTER;
	protected int secondBoundary = ViewGroup.LayoutParams.WRAP_CONTENT;
	protected int canvasColor = Color.TRANSPARENT;

	public AutoResizeImageView(Context context) {
		super(context);
		paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		initializeView();
	}

	public AutoResizeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		setAttrs(attrs);
		initializeView();
	}

	public AutoResizeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		setAttrs(attrs);
		initializeView();
	}

	/**
	 * Reads the layout params on every measure, so type and secondBoundary follow the current
	 * params. A width of MATCH_PARENT takes precedence when both sides match the parent. Throws if
	 * no layout params are set yet.
	 */
	protected void detectType() {
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		if(layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
			this.type = Type.HEIGHT;
			this.secondBoundary = layoutParams.height;
		} else if(layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
			this.type = Type.WIDTH;
			this.secondBoundary = layoutParams.width;
		} else {
			this.type = Type.CENTER;
		}
	}

	public int getContentHeight() {
		return imageHeight;
	}

	public int getContentWidth() {
		return imageWidth;
	}

	protected Drawable getDrawable() {
		// The drawable set with setResource(BitmapDrawable) wins over the resource id. Otherwise
		// the resource is fetched again on every call.
		return (this.drawable != null) ? this.drawable : this.getResources().getDrawable(this.drawableResourceId);
	}

	public float getScale() {
		return scale;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void initializeView() {
		this.paint.setAntiAlias(true);
		if(android.os.Build.VERSION.SDK_INT >= 11) {
			// Turns off hardware acceleration for this view on API 11 and up.
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	/**
	 * Reads only the image size, not the pixels, for a resource id. A drawable that is not a
	 * BitmapDrawable leaves the previous size unchanged.
	 */
	protected void loadDimensions() {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		if(drawable == null) {
			BitmapFactory.decodeResource(this.getResources(), drawableResourceId, options);
			imageWidth = options.outWidth;
			imageHeight = options.outHeight;
		} else if (drawable instanceof BitmapDrawable) {
			final Bitmap bm = ((BitmapDrawable)drawable).getBitmap();
			imageHeight = bm.getHeight();
			imageWidth = bm.getWidth();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// loading the drawable may fail; drawing then goes on without it
		Drawable drawable = null;
		try {
			drawable = getDrawable();
		} catch (Throwable t) {
			Kocka.log("Problem with getting drawable!", t);
		}

		// apply background, if needed
		if(drawable != null) {
			// Whenever a positive secondBoundary letterboxes the image, the empty area is filled
			// with the image's top-left pixel. That colour is then kept for later draws. This
			// applies only to a BitmapDrawable; other types keep the current colour.
			if(secondBoundary > 0 && canvasColor == Color.TRANSPARENT && drawable instanceof BitmapDrawable) {
				canvasColor = ((BitmapDrawable)drawable).getBitmap().getPixel(0, 0);
			}
			canvas.drawColor(canvasColor);
		}

		super.onDraw(canvas);

		if(drawable != null) {
			int canvasWidth = canvas.getWidth();
			// Centers the scaled image horizontally. For example, a canvas width of 300 with a
			// content width of 100 at scale 2 gives an xOffset of 50 and bounds from 50 to 250.
			int xOffset = (int) ((canvasWidth - getContentWidth()*scale) / 2);
			drawable.setBounds(xOffset, 0, canvasWidth - xOffset, canvas.getHeight());
			drawable.draw(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		detectType(); // this is hack !!!!
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// HEIGHT scales by the available width, and WIDTH scales by the available height. Either
		// may then shrink the scale so the other side fits secondBoundary. Scale stays 0 while the
		// image size is unknown.
		switch(type) {
			case HEIGHT:
				float baseWidth = getContentWidth();
				scale = 0;
				if(baseWidth != 0) {
					scale = widthSize/baseWidth;
				}
				int height = (int)Math.floor(scale*getContentHeight());
				// compensate scale to fit secondBoundary
				if(secondBoundary > 0 && height > secondBoundary) {
					// For example, a width of 400 on a 200x100 image gives scale 2 and height 200.
					// A boundary of 150 reduces scale to 1.5 and height to 150.
					scale *= ((float)secondBoundary/(float)height);
					height = secondBoundary;
				}
				heightSize = Math.min(height, heightSize);
				setMeasuredDimension(widthSize, heightSize);
				break;

			case WIDTH:
				baseWidth = getContentHeight();
				scale = 0;
				if(baseWidth != 0) {
					scale = heightSize/baseWidth;
				}
				int width = (int)Math.floor(scale*getContentWidth());
				// compensate scale to fit secondBoundary
				if(secondBoundary > 0 && width > secondBoundary) {
					scale *= ((float)secondBoundary/(float)width);
					width = secondBoundary;
				}
				widthSize = Math.min(width, widthSize);
				setMeasuredDimension(widthSize, heightSize);
				break;

			default:
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				scale = 1;
		}
	}

	protected void setAttrs(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.AutoResizeImageView, 0, 0);
			String strResource = a.getString(0);
			if(strResource != null) {
				Uri resourceUri = Uri.parse(strResource);
				// Keeps only the last path segment and strips a 3 or 4 letter extension, so
				// "res/drawable/logo.png" becomes "logo". An unknown name gives resource id 0.
				String resourceName = resourceUri.getLastPathSegment().replaceAll("\\.[a-zA-Z]{3,4}$", "");
				int resourceId = getResources().getIdentifier(resourceName, "drawable", this.getContext().getPackageName());
				this.setResource(resourceId);
			}
			a.recycle();
		}
	}

	public void setResource(int resourceId) {
		this.drawableResourceId = resourceId;
		loadDimensions();
	}

	public void setResource(BitmapDrawable resource) {
		this.drawable = resource;
		loadDimensions();
	}
}
