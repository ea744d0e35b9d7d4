/*
 * Shows an advertising banner inside a FrameLayout, trying three sources in order. display() first
 * asks the mopub object. If its show() returns false, display() uses a house banner for this
 * view's zone. That banner is fetched through an Updater, parsed off the main thread by
 * LoadBannerTask and cached in a static map shared by every instance. If the banner turns out
 * unusable and the zone has a well-formed ad unit id, a Google Mobile Ads AdView is used instead.
 * The zone is read from the layout attribute before init() calls display(). pause() and resume()
 * reach both external sources, while destroy() only releases the mopub object.
 */
package eu.ralravik.RalraVik_cz.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.net.ImageLoader;
import eu.ralravik.RalraVik_cz.net.updater.BannerUpdaterResponse;
import eu.ralravik.RalraVik_cz.net.updater.UpdaterFactory;
import eu.ralravik.RalraVik_cz.utils.ViewHelper;
import eu.ralravik.javalib.net.updater.Callbacks;
import eu.ralravik.javalib.net.updater.Updater;
import eu.ralravik.javalib.utils.NumberUtils;

import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

public class AdvertZone extends FrameLayout {

    /**
     * Format pattern for the click-through URL; the click listener in display() fills it with the
     * banner id and then the zone id, in that order.
     */
    private static final String clickUrlPattern = Config.get(Keys.BANNER_CLICK_URL_PATTERN);

    /**
     * Each zone pairs a layout identifier (ident, used in XML attributes) with a server zone id
     * (id, used as the JSON key and in URLs) and an ad unit id, all but ident read from Config
     * when the enum is first loaded.
     */
    public enum Type {
        main(0, Config.getInt(Keys.ZONE_MAIN), Config.get(Keys.BANNER_AD_UNIT_ID)),
        detail(1, Config.getInt(Keys.ZONE_DETAIL), Config.get(Keys.BANNER_AD_UNIT_ID_DETAIL));

        private final int ident;
        private final int id;
        private final String adUnitId;

        Type(int ident, int id, String adUnitId) {
            this.ident = ident;
            this.id = id;
            this.adUnitId = adUnitId;
        }

        /**
         * Linear search over the constants; returns null for an ident no constant has, so callers
         * must keep a fallback.
         */
        public static Type getByIdent(int ident) {
            for (Type type : values())
                if (type.ident == ident) return type;
            return null;
        }

        /**
         * A string that does not parse becomes -1, which matches no constant and so yields null.
         */
        public static Type getByIdent(String ident) {
            return getByIdent(NumberUtils.parseIntSafe(ident, -1));
        }

        public String getAdUnitId() {
            return adUnitId;
        }

        public int getId() {
            return id;
        }

        public int getIdent() {
            return ident;
        }

        public String getStrIdent() {
            return ident + "";
        }

        /**
         * Accepts only the form "ca-app-pub-" + digits + "/" + digits, for example
         * "ca-app-pub-123/456"; anything else keeps display() from falling back to AdMob.
         */
        public boolean hasValidAdUnitId() {
            return adUnitId.matches("ca-app-pub-[0-9]+/[0-9]+");
        }
    }

    /**
     * Parsed house banner for one zone; its fields are filled by the constructor and, once the
     * image arrives, by the ImageLoader callback.
     */
    private static class Banner {

        public String content;
        public int width;
        public int height;
        public Bitmap bitmap;
        public boolean isUsable;
        public String imgUrl;
        public int id;
        public int color;

        public Banner(String content, final AdvertZone.Type zoneType, final AdvertZone caller) {
            this.content = content;
            JSONObject json;
            try {
                // Expects a top-level JSON object whose keys are zone ids as strings; any parse or
                // lookup failure lands in the catch and leaves isUsable false.
                json = (JSONObject) new JSONTokener(this.content).nextValue();
                json = json.getJSONObject(zoneType.getId() + "");
                if (json != null) {
                    width = json.getInt("w");
                    height = json.getInt("h");
                    // "id" is optional; when absent it stays 0, and display() then adds no click
                    // handler.
                    if (json.has("id")) {
                        id = json.getInt("id");
                    }

                    String rawContent = json.getString("content");
                    // Keeps the raw markup wrapped in a margin-free, transparent-background page
                    // so the WebView shows it without a border over the image view.
                    this.content = "<html><body style=\"margin:0;padding:0;\">" +
                            "<style> BODY, HTML {background: transparent}</style>" +
                            rawContent + "</body></html>";

                    // Newlines are stripped so the ".*" regex can span the whole tag, and "&amp;"
                    // is unescaped so the URL is requested as written.
                    String imgTagString = rawContent.replaceAll("\n", "");
                    imgTagString = imgTagString.replaceAll("&amp;", "&");
                    // If no src attribute exists, replaceAll leaves the whole string unchanged, so
                    // the match check below is what really confirms an image URL was found.
                    // Example: <img src="a.png"> gives "a.png".
                    this.imgUrl = imgTagString.replaceAll(".*src=\"([^\"]*)\".*", "$1");
                    if (this.imgUrl.length() > 2 && imgTagString.matches(".*src=\"([^\"]*)\".*")) {
                        isUsable = true;
                        // The cache key joins the prefix, zone id and banner id without
                        // separators; zone 3 with banner 12 gives "Banner312".
                        ImageLoader.load(this.imgUrl, "Banner" + zoneType.getId() + this.id, new ImageLoader.Callbacks() {
                            @Override
                            public void onFinishedBitmap(Bitmap bitmap) {
                                super.onFinishedBitmap(bitmap);
                                // The top-left pixel becomes the fill colour for the zone and
                                // image view, so any space the scaled image leaves uncovered
                                // blends with its edge.
                                color = bitmap.getPixel(0, 0);
                                Banner.this.bitmap = bitmap;
                                // Calls display() again now that the bitmap is set, which takes
                                // the image branch.
                                caller.display();
                            }
                        });
                    }
                }
            } catch (Throwable e) {
                isUsable = false;
                Kocka.logInfo("Can't parse JSON: " + this.content, e);
            }
        }
    }

    /**
     * Static, so a banner loaded for a zone type is reused by every AdvertZone of that type for
     * the life of the process; it is only ever added to here, never removed.
     */
    private static HashMap<Type, Banner> banners = new HashMap<>();
    private Type zoneType;
    private Handler handler = new Handler();
    private AdMobBanner adMobBanner;
    private AdMopub mopub;

    public AdvertZone(Context context) {
        super(context);
        init();
    }

    public AdvertZone(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the zone before init() so display() runs with the XML zone rather than the
        // default.
        loadZone(context, attrs);
        init();
    }

    public AdvertZone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadZone(context, attrs);
        init();
    }

    /**
     * Runs the Banner constructor, including its JSON parsing and regex work, on a background
     * thread, then caches the result and redraws on the main thread.
     */
    private class LoadBannerTask extends AsyncTask<Void, Void, Banner> {

        String response;
        AdvertZone.Type zoneType;

        private LoadBannerTask(AdvertZone.Type zoneType, String response) {
            this.zoneType = zoneType;
            this.response = response;
        }

        @Override
        protected Banner doInBackground(Void... params) {
            return new Banner(response, zoneType, AdvertZone.this);
        }

        @Override
        protected void onPostExecute(Banner banner) {
            super.onPostExecute(banner);
            if (banner != null) {
                banners.put(zoneType, banner);
                display();
            }
        }
    }

    /**
     * Chooses what to show and may be called repeatedly: from init(), after the banner is parsed,
     * and after its image has loaded.
     */
    private void display() {

        if (mopub == null) {
            mopub = new AdMopub(zoneType.getAdUnitId(), this, zoneType);
        }

        // The house banner and AdMob are tried only when the mopub object reports it showed
        // nothing.
        if (!mopub.show()) {

            final Banner banner = banners.get(zoneType);
            if (banner != null) {

                // A usable banner whose image is still loading shows nothing yet; the image
                // callback calls display() again. Only an unusable banner leads to AdMob.
                if (banner.bitmap == null) {
                    if (!banner.isUsable && zoneType.hasValidAdUnitId()) {
                        showAdMob();
                    }
                } else {

                    final AutoResizeImageView resizeView = new AutoResizeImageView(getContext());

                    resizeView.setResource(new BitmapDrawable(getResources(), banner.bitmap));
                    // The image view fills the width at the tab-bar height; the same params object
                    // is reused for the click overlay further down.
                    final FrameLayout.LayoutParams params = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.main_tabs_size));
                    resizeView.setLayoutParams(params);

                    resizeView.setBackgroundColor(banner.color);

                    setBackgroundColor(banner.color);

                    final View overlay = new View(getContext());

                    // The WebView can only be sized after the image view has measured and chosen
                    // its scale, so it is built in the first pre-draw pass; the listener removes
                    // itself so this happens once.
                    resizeView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            resizeView.getViewTreeObserver().removeOnPreDrawListener(this);
                            final WebView w = new WebView(getContext());
                            w.setWebViewClient(new WebViewClient() {
                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    w.setWebViewClient(null);
                                    overlay.setBackgroundColor(Color.TRANSPARENT);
                                }
                            });

                            float usedScale = resizeView.getScale();

                            // The HTML is shown at the image's scaled size; for content 320x50 at
                            // scale 1.5 the WebView is 480x75 and its initial scale is 150
                            // percent.
                            int finalWidth = (int) (resizeView.getContentWidth() * usedScale);
                            int finalHeight = (int) (resizeView.getContentHeight() * usedScale);
                            w.loadData(banner.content, "text/html; charset=UTF-8", null);
                            FrameLayout.LayoutParams params = new LayoutParams(finalWidth, finalHeight);
                            params.gravity = Gravity.CENTER_HORIZONTAL
                                    | Gravity.CENTER_VERTICAL;
                            w.setLayoutParams(params);
                            w.setInitialScale((int) (usedScale * 100));
                            w.setVerticalScrollBarEnabled(false);
                            w.setHorizontalScrollBarEnabled(false);
                            w.setHorizontalScrollbarOverlay(false);
                            w.setBackgroundColor(Color.TRANSPARENT);
                            AdvertZone.this.addView(w);

                            // The overlay is added after the WebView so it sits on top and
                            // receives touches instead of the page.
                            AdvertZone.this.addView(overlay);
                            // Returning false cancels this draw pass, so the frame is drawn again
                            // after the new views are added.
                            return false;
                        }
                    });

                    overlay.setLayoutParams(params);

                    // A banner without an id gets no click action, so taps on the overlay do
                    // nothing.
                    if (banner.id != 0) {

                        final AdvertZone.Type clickedZoneType = zoneType;
                        overlay.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(clickUrlPattern, banner.id, clickedZoneType.getId())));
                                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
                                // from the application context rather than an Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                App.getContext().startActivity(intent);
                            }
                        });
                    }
                    // Adding the image view is deferred to the application handler, so it is added
                    // on a later pass of the handler's looper.
                    App.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            AdvertZone.this.addView(resizeView);
                        }
                    });

                }
            } else {
                // No banner cached for this zone yet: fetch it; LoadBannerTask calls display()
                // again once parsed.
                load();
            }
        }
    }

    private void init() {
        // Views built in code carry no zone attribute, so they default to the main zone.
        if (zoneType == null) {
            zoneType = Type.main;
        }

        display();
    }

    private void load() {
        final Updater updater = UpdaterFactory.makeBannerUpdater(zoneType);
        updater.addCallbacks(new Callbacks<BannerUpdaterResponse>() {
            @Override
            public void onLoadFinished(BannerUpdaterResponse response) {
                updater.stop();
                // The updater is stopped after the first result, so each load() fetches once; the
                // zone passed on comes from the response, not this view.
                new LoadBannerTask(response.getZone(), response.getResponse()).execute();
            }

            @Override
            public void onRestart() {

            }

            @Override
            public void onRefresh() {

            }

            @Override
            public void onNetworkError() {

            }
        });
        updater.start();
    }

    private void loadZone(Context context, AttributeSet attrs) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.AdvertZone,
                0, 0);
        setZone(a);
    }

    private void setZone(TypedArray a) {
        try {
            // Attribute index 0 holds the zone ident; an ident matching no Type leaves zoneType as
            // it was, and init() then fills in main.
            Type determined = Type.getByIdent(a.getInteger(0, Type.main.getIdent()));
            if (determined != null) {
                zoneType = determined;
            }
        } finally {
            // Recycling in finally returns the TypedArray even if the lookup throws.
            a.recycle();
        }
    }

    /**
     * Creates the AdMob banner at most once per view, and paints the zone gray behind it.
     */
    private void showAdMob() {
        if (adMobBanner == null) {
            adMobBanner = new AdMobBanner();
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray40));
        }
    }

    /**
     * Only the mopub object is released here; an AdMob view is cleared only by pause().
     */
    public void destroy() {
        if (mopub != null) {
            mopub.destroy();
            mopub = null;
        }
    }

    public void pause() {
        if (mopub != null) {
            mopub.pause();
        }
        if (adMobBanner != null) {
            adMobBanner.pause();
        }
    }

    public void resume() {
        if (mopub != null) {
            mopub.resume();
        }
        if (adMobBanner != null) {
            adMobBanner.resume();
        }
    }

    /**
     * Keeps one AdView sized to the parent's width, rebuilding it whenever a pre-draw pass sees a
     * different ad size. After a network error it waits 30 seconds before trying again.
     */
    private class AdMobBanner {

        private static final long RECOVER_FROM_NETWORK_ERROR_INTERVAL = 30000;
        private final float scale;
        private AdView adView;
        private ViewTreeObserver.OnPreDrawListener onPreDrawListener;
        private boolean isPaused;
        private FrameLayout.LayoutParams params;
        /**
         * Clears the error flag, re-registers through resume(), and invalidates the parent so a
         * pre-draw pass comes soon and builds a new AdView.
         */
        private Runnable recoverFromNetworkErrorRunnable = new Runnable() {
            @Override
            public void run() {
                isInNetworkError = false;
                resume();
                View parent = (View) getParent();
                if (parent != null) {
                    parent.invalidate();
                }
            }
        };
        /**
         * While true, pre-draw passes build no AdView; only the recovery runnable clears it.
         */
        private boolean isInNetworkError;
        private boolean isTablet;

        private AdMobBanner() {

            Resources resources = AdvertZone.this.getContext().getResources();

            scale = resources.getDisplayMetrics().density;
            // Screens of large size class or above count as tablets and get taller ad heights.
            isTablet = (resources.getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK)
                    >= Configuration.SCREENLAYOUT_SIZE_LARGE;
            params = new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

            // Starts at once, so creating the object is enough to begin loading an ad.
            resume();
        }

        /**
         * Replaces any earlier listener, so at most one pre-draw listener of this object stays
         * registered on the parent.
         */
        private void addUsingParentView(final View parent) {
            if (onPreDrawListener != null) {
                parent.getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
            }
            onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (!isPaused) {
                        final AdSize adSize = getAdSizeUsingParent(parent);
                        // A new AdView is built only when none exists or the computed size
                        // changed, for example after rotation, and never while a network error is
                        // pending.
                        if (!isInNetworkError && (adView == null || !adSize.equals(adView.getAdSize()))) {
                            if (adView != null) {
                                removeSelf();
                            }
                            // The small landscape banner needs at least 320dp of width
                            if (adSize.getHeight() == 32 && adSize.getWidth() < 320) {
                                // Returning true keeps this draw and waits for a later pass where
                                // the width may have grown.
                                return true;
                            }
                            adView = new AdView(App.getContext());

                            adView.setLayoutParams(params);

                            adView.setAdUnitId(zoneType.getAdUnitId());
                            AdRequest adRequest = new AdRequest.Builder().build();
                            adView.setAdSize(adSize);
                            AdvertZone.this.addView(adView);
                            // Captured so the ad listener can unregister this same pre-draw
                            // listener when a non-network error occurs.
                            final ViewTreeObserver.OnPreDrawListener listener = this;
                            adView.setAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    super.onAdFailedToLoad(errorCode);
                                    // A network error schedules recovery; any other error stops
                                    // further attempts. Either way removeSelf() drops the view and
                                    // the pre-draw listener, and only resume() registers a
                                    // listener again.
                                    if (AdRequest.ERROR_CODE_NETWORK_ERROR == errorCode) {
                                        isInNetworkError = true;
                                        postRecoverFromNetworkError();
                                    } else {
                                        parent.getViewTreeObserver().removeOnPreDrawListener(listener);
                                    }
                                    removeSelf();
                                }
                            });
                            adView.loadAd(adRequest);
                        }
                    }
                    return true;
                }
            };
            parent.getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
        }

        private AdSize getAdSizeUsingParent(View parent) {
            // Converts pixels to dp and rounds down. A 1080 px parent at density 3.0 gives 360 dp.
            int parentWidthDp = (int) Math.floor(parent.getWidth() / scale);
            // Height in dp by orientation and size class: landscape gives 50 on tablets and 32 on
            // phones, portrait gives 90 and 50. A phone in landscape 1920 px wide at density 3.0
            // gets AdSize(640, 32).
            int parentHeightToChooseDp = AdvertZone.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? (isTablet ? 50 : 32) : (isTablet ? 90 : 50);
            return new AdSize(parentWidthDp, parentHeightToChooseDp);
        }

        /**
         * Cancels any pending recovery so a paused banner does not restart itself, and tears down
         * the current ad.
         */
        private void pause() {
            isPaused = true;
            handler.removeCallbacks(recoverFromNetworkErrorRunnable);
            if (adView != null) {
                removeSelf();
            }
        }

        private void postRecoverFromNetworkError() {
            // Removing before posting keeps at most one recovery pending, restarting its 30-second
            // delay.
            handler.removeCallbacks(recoverFromNetworkErrorRunnable);
            handler.postDelayed(recoverFromNetworkErrorRunnable, RECOVER_FROM_NETWORK_ERROR_INTERVAL);
        }

        /**
         * Requires adView to be non-null. It unregisters the pre-draw listener from the current
         * parent, so no new ad is built until resume() runs.
         */
        private void removeSelf() {
            final View parent = (View) getParent();
            if (onPreDrawListener != null && parent != null) {
                parent.getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
            }
            AdvertZone.this.removeView(adView);
            adView.setAdListener(null);
            adView.destroy();
            adView = null;
        }

        /**
         * Also serves as the retry path. When Google Play services are unavailable it schedules
         * the recovery runnable, which calls resume() again, so availability is checked every 30
         * seconds.
         */
        private void resume() {
            isPaused = false;
            if (isInNetworkError) {
                postRecoverFromNetworkError();
            }
            if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(App.getContext()) != ConnectionResult.SUCCESS) {
                postRecoverFromNetworkError();
                return;
            }

            View parent = (View) getParent();
            if (parent == null) {
                // Before the view has a parent, registration waits for the first global layout and
                // removes that layout listener right after.
                AdvertZone.this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    @SuppressWarnings("deprecation")
                    public void onGlobalLayout() {
                        ViewHelper.removeOnGlobalLayoutListener(AdvertZone.this, this);
                        View parent = (View) getParent();
                        addUsingParentView(parent);
                    }
                });
            } else {
                addUsingParentView(parent);
            }
        }
    }
}
