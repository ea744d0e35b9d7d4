/*
 * An ImageView for the splash logo that sizes itself from the scale of the splash background
 * AutoResizeImageView found in the root view. Setup is lazy and runs from onMeasure: it finds the
 * background, sets the image, reads the bitmap's size without decoding pixels, and loads the
 * top-margin fraction. Measured height is the image height times the background scale, and the top
 * margin is that height times the fraction. Without a background, measurement falls back to
 * ImageView's own.
 */
package eu.ralravik.RalraVik_cz.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.R;

public class SplashScreenLogoView
    extends ImageView {
    protected AutoResizeImageView background;
    protected float imageHeight;
    protected float imageWidth;
    protected int lastHeight;
    protected float topMarginMultiplier;


    public SplashScreenLogoView(Context context) {
        super(context);
    }

    public SplashScreenLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashScreenLogoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    int getImageResourceId() {
        return R.drawable.splash_logo;
    }

    protected void initBackground() {
        this.background = SplashScreenLogoViewBackgroundGetter.getBackGround((ViewGroup)getRootView());
    }

    protected void initializeView() {
        // Setup repeats on every measure until a background is found, because background stays
        // null when the lookup fails.
        if (background == null) {
            try {
                initBackground();
                int id = getImageResourceId();
                setImageResource(id);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the bounds are decoded, to read the image's size.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), id, options);
                imageWidth = options.outWidth;
                imageHeight = options.outHeight;
                // With base and pbase both 1, getFraction returns the resource's fraction value
                // unchanged.
                topMarginMultiplier = getResources().getFraction(R.dimen.splashLogoTopMarginMultiplier, 1, 1);
            } catch (Exception e) {
                Kocka.log("Can't set splash logo!", e);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        initializeView();
        if (background == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Example: a 400x200 image at scale 1.5 measures 600x300, and a multiplier of 0.2
            // gives a top margin of 60.
            int width = (int)Math.floor(imageWidth * background.getScale());
            int height = (int)Math.floor(imageHeight * background.getScale());
            // Margins are set only when the height changes, not on every measure pass.
            if (lastHeight != height) {
                lastHeight = height;
                int ty = (int)Math.floor(lastHeight * topMarginMultiplier);
                Common.setMargins(this, 0, ty, 0, 0);
            }
            // Width is capped at the size the parent's spec offers, while height is not capped.
            setMeasuredDimension(Math.min(width, View.MeasureSpec.getSize(widthMeasureSpec)), height);
        }
    }
}
