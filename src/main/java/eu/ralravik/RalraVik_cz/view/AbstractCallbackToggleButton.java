/*
 * A toggle button with blank on/off labels whose subclasses register and unregister their own
 * callbacks in step with the view's lifecycle, and which keeps the user's taps apart from changes
 * made in code. init blanks the labels, saves the current background and installs a listener that
 * passes every checked change to handleUserSetChecked. addCallbacks runs when the view is attached
 * or becomes VISIBLE. removeCallbacks runs when it is detached, hidden, or saving state.
 * Subclasses change the state in code through handleCheckedState, which skips the user hook.
 */
package eu.ralravik.RalraVik_cz.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

abstract class AbstractCallbackToggleButton extends ToggleButton {

    /**
     * Captured once in init; setBackground applies it again on every visibility change, and
     * subclasses may replace it or override setBackground.
     */
    protected Drawable background;

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            handleUserSetChecked(checked);
        }
    };

    public AbstractCallbackToggleButton(Context context) {
        super(context);
        init();
    }

    public AbstractCallbackToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AbstractCallbackToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * Runs from every constructor. setChecked(false) comes before the listener is installed, so
     * the initial state never reaches handleUserSetChecked. initImpl is called from this
     * constructor, so a subclass's own field initializers have not run yet when it executes.
     */
    private void init(){
        setTextOn("");
        setTextOff("");
        setChecked(false);
        background = getBackground();
        setBackground();
        setOnCheckedChangeListener(onCheckedChangeListener);
        initImpl();
    }

    protected abstract void initImpl();
    protected abstract void addCallbacks();
    protected abstract void removeCallbacks();

    /**
     * visibility is the new value of changedView, which may be an ancestor. Attaching and then
     * becoming VISIBLE calls addCallbacks twice in a row, so implementations must tolerate
     * repeated calls.
     */
    @Override
    protected final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        setBackground();
        if(visibility == VISIBLE){
            addCallbacks();
        } else {
            removeCallbacks();
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        addCallbacks();
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks();
    }

    protected void setBackground() {
        setBackgroundDrawable(background);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        setOnCheckedChangeListener(null);
        super.onRestoreInstanceState(state);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        removeCallbacks();
        return super.onSaveInstanceState();
    }

    /**
     * Detaches the listener around super.setChecked so handleUserSetChecked is not called, then
     * puts it back. Any override of setChecked is bypassed.
     */
    protected final void handleCheckedState(boolean checked){
        setOnCheckedChangeListener(null);
        super.setChecked(checked);
        setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * Does nothing by default; subclasses override it to react only to changes that did not come
     * through handleCheckedState.
     */
    protected void handleUserSetChecked(boolean chedked){

    }

}
