/*
 * Loading overlay that plays a frame animation. After the base inflates loading_view, the hook
 * finds the loading_animation image, takes its background as an AnimationDrawable and starts it.
 */
package eu.ralravik.RalraVik_cz.view.dialog.type;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import eu.ralravik.RalraVik_cz.R;

public class LoadingFrameView extends DialogView {
    public LoadingFrameView(Context context) {
        super(context);
    }

    public LoadingFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingFrameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Kept in a field so the posted runnable can start it. It stays unset when the layout has no
     * loading_animation view.
     */
    protected AnimationDrawable animation;

    @Override
    protected int getLayoutId() {
        return R.layout.loading_view;
    }

    @Override
    protected void initLayoutHook() {
        super.initLayoutHook();

        ImageView loadingAnimation = (ImageView)findViewById(R.id.loading_animation);
        if (loadingAnimation != null){
            animation = (AnimationDrawable) loadingAnimation.getBackground();

            // The start is posted to the view's message queue instead of being done in the hook,
            // which runs during construction. The null check skips starting when the image has no
            // background.
            post(new Runnable() {
                @Override
                public void run() {
                    if(animation != null){
                        animation.start();
                    }
                }
            });
        }
    }
}
