/*
 * Base class for full-screen overlay dialogs. Each constructor inflates the subclass layout into
 * this RelativeLayout, makes the background transparent, finds the centre_wrap child and then runs
 * a subclass hook. While the overlay is visible, it takes every touch that reaches it, so nothing
 * beneath it gets input.
 */
package eu.ralravik.RalraVik_cz.view.dialog.type;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import eu.ralravik.RalraVik_cz.R;

public abstract class DialogView extends RelativeLayout {
    private Context context = null;
    private LayoutInflater inflater;

    private ViewGroup content = null;

    protected abstract int getLayoutId();

    public DialogView(Context context) {

        super(context);
        this.context = context;
        initLayout();
    }

    public DialogView(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
        initLayout();
    }

    public DialogView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        this.context = context;
        initLayout();
    }

    /**
     * Every constructor runs this, so getLayoutId and initLayoutHook are called before the
     * subclass constructor body runs. The method throws AssertionError if the context gives no
     * inflater.
     */
    protected final void initLayout() {
        if(inflater == null){

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if(inflater == null){
                throw new AssertionError("LayoutInflater not found.");
            }
        }

        inflater.inflate(getLayoutId(), this, true);



        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

        // Stays null when the layout has no centre_wrap. onInterceptTouchEvent then intercepts
        // every touch.
        content = (ViewGroup) findViewById(R.id.centre_wrap);

        initLayoutHook();
    }

    protected void initLayoutHook() {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean consumed = false;
        if (getVisibility() == View.VISIBLE) {
            if (content == null) {
                consumed = true;
            } else {
                Rect bounds = new Rect();
                content.getHitRect(bounds);

                // For example, with a content hit rect of (100,200)-(500,600), a touch at (50,300)
                // is intercepted and handled by onTouchEvent, while a touch at (300,300) goes to
                // the children.
                consumed = !bounds.contains((int) event.getX(), (int) event.getY());
            }
        }
        return consumed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getVisibility() ==View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }
}
