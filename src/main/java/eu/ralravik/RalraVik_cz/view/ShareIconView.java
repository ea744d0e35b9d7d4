/*
 * Shares a screenshot of a detail view through a share chooser. share first hides an
 * R.id.detail_zone child if one exists, waits for the next global layout, takes the screenshot and
 * then shows the zone again. takeScreenshotAndShare copies the view's drawing cache and adds a
 * footer with translated text, the share icon and a one-pixel gray border. It writes the result as
 * screenshot.jpg and sends it with ACTION_SEND, together with the subject and text from ShareInfo.
 * setDetailViewParent must be called before share, and share does nothing while shareInfo is null.
 */
package eu.ralravik.RalraVik_cz.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;

import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.utils.FileUtils;
import eu.ralravik.RalraVik_cz.utils.ViewHelper;

import java.io.File;
import java.io.FileOutputStream;

public class ShareIconView extends ImageButton implements eu.ralravik.javalib.mvp.actionbar.view.icon.ShareIconView {

    private ShareInfo shareInfo;
    private ViewGroup detailViewParent;

    public ShareIconView(Context context) {
        super(context);
    }

    public ShareIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDetailViewParent(ViewGroup detailViewParent) {
        this.detailViewParent = detailViewParent;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void share(final Activity activity) {

        if (shareInfo != null){

            final View detailView = this.detailViewParent;

            // Searched inside the parent set by setDetailViewParent, which must be non-null at
            // this point.
            final View detailZone = detailView.findViewById(R.id.detail_zone);
            if (detailZone != null) {
                // hide the detail zone for the screenshot and show it again once the layout has been redone
                ViewTreeObserver vto = ((ViewGroup)detailZone.getParent()).getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ViewHelper.removeOnGlobalLayoutListener((ViewGroup) detailZone.getParent(), this);
                        takeScreenshotAndShare(activity, detailView);
                        detailZone.setVisibility(View.VISIBLE);
                    }
                });
                // Hiding the zone after the listener is registered starts the relayout that fires
                // it; without a zone, the capture happens immediately.
                detailZone.setVisibility(View.GONE);
            } else {
                takeScreenshotAndShare(activity, detailView);
            }
        }
    }

    private void takeScreenshotAndShare(Activity activity, View v) {

        // turn on caching
        v.setDrawingCacheEnabled(true); // build the cache
        // createBitmap copies the cache, so the screenshot stays usable after caching is turned
        // off.
        Bitmap screenshot = Bitmap.createBitmap(v.getDrawingCache()); // take screen
        v.setDrawingCacheEnabled(false); // turn caching off

        int footerHeight = Common.dimensionToPx(64);
        int appIconSize = Common.dimensionToPx(34);
        int appIconWidth = Common.dimensionToPx(58);

        final int width = screenshot.getWidth();
        final int height = screenshot.getHeight();

        String textOnFooter = Translate.get("TRANS_PORTABLE_SHARE_SENT_FROM_ANDROID").replace("[app_name]", Config.get(Keys.APP_NAME));

        // The output is taller than the screenshot by footerHeight. For example, a 1080x1600
        // capture with a 128 px footer gives a 1080x1728 bitmap, with the footer band running from
        // y=1600 to y=1728.
        Bitmap overlay = Bitmap.createBitmap(width, height + footerHeight, screenshot.getConfig());

        Canvas canvas = new Canvas(overlay);
        canvas.drawBitmap(screenshot, 0, 0, null);
        // The screenshot is recycled once it has been drawn, since only the overlay is used from
        // here on.
        screenshot.recycle();

        Paint colorPaint = new Paint();
        colorPaint.setColor(ContextCompat.getColor(getContext(), R.color.calendar_dark_bg));
        colorPaint.setStyle(Paint.Style.FILL);

        canvas.drawRect(0, height, width, height + footerHeight, colorPaint);

        // borders

        // paint border 1px around canvas
        colorPaint.setColor(ContextCompat.getColor(getContext(), R.color.gray));

        // paint edges of the picture
        canvas.drawRect(0, 0, 1, height + footerHeight, colorPaint);
        // Four thin rectangles, each one pixel wide or high, draw the gray border on the left,
        // right, top and bottom edges.
        canvas.drawRect(width - 1, 0, width, height + footerHeight, colorPaint);

        canvas.drawRect(0, 0, width, 1, colorPaint);
        canvas.drawRect(0, height + footerHeight - 1, width, height + footerHeight, colorPaint);

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        textPaint.setTypeface(CustomFont.FontWeight.bold.typeface());
        textPaint.setTextSize(Common.dimensionToPx(15));
        textPaint.setFlags(android.graphics.Paint.ANTI_ALIAS_FLAG);

        // Text wraps within the width left after the icon column on the left and a small right
        // margin.
        int textMaxWidth = width - appIconWidth - Common.dimensionToPx(8);

        StaticLayout sl = new StaticLayout(textOnFooter, textPaint, textMaxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false);

        canvas.save();
        // Centers the text vertically in the footer. With a 128 px footer and a 40 px text layout,
        // the text top sits at height+44.
        canvas.translate(appIconWidth, height + (footerHeight - sl.getHeight()) / 2);
        sl.draw(canvas);
        canvas.restore();

        Bitmap appIcon = BitmapFactory.decodeResource(getResources(), R.drawable.share_icon);
        // The icon is centered in the left column, horizontally inside appIconWidth and vertically
        // inside the footer.
        canvas.drawBitmap(appIcon, (appIconWidth - appIconSize) / 2,
                height + (footerHeight - appIconSize) / 2, colorPaint);

        // File with screenshot
        // Cache dir
        File cacheDir = new File("" + FileUtils.getFilesRootDirectory());
        cacheDir.mkdirs();

        // fileCache - all modified files
        File fileCache = new File(cacheDir, "screenshot.jpg");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileCache);
            // JPEG quality 85. Write errors are only printed, and sharing goes ahead with whatever
            // the file holds.
            overlay.compress(Bitmap.CompressFormat.JPEG, 85, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Throwable ignored) {
            }
        }

        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND); // share action
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_RETAIN_IN_RECENTS);

        // put text to share into the intent
        if (shareInfo != null) {
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareInfo.getSubject());
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareInfo.getText());
        }
        // put image to share into the intent
        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileCache));
        sharingIntent.setType("image/*");

        Intent chooser = Intent.createChooser(sharingIntent, Translate.get("TRANS_PORTABLE_SHARE_LABEL"));
        activity.startActivity(chooser);
    }
}
