/*
 * Network error overlay with a retry button. The hook wires try_again_button to forward clicks to
 * a listener that callers register later through setOnButtonClickListener.
 */
package eu.ralravik.RalraVik_cz.view.dialog.type;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import eu.ralravik.RalraVik_cz.R;

public class NetworkErrorDialogView extends DialogView {
    /**
     * The listener is read when the click happens, not when the button is wired, so a listener set
     * after construction still gets clicks. While it is null, clicks are ignored.
     */
    private OnButtonClickListener onButtonClickListener;

    public NetworkErrorDialogView(Context context) {
        super(context);
    }

    public NetworkErrorDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkErrorDialogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.network_error_view;
    }

    @Override
    protected void initLayoutHook() {
        // The network_error_view layout must contain try_again_button, because the result is used
        // without a null check.
        View btn = findViewById(R.id.try_again_button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onButtonClickListener != null){
                    onButtonClickListener.onClick();
                }
            }
        });
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Callback with no arguments. Only one listener is stored, so setting a new one replaces the
     * old one.
     */
    public interface OnButtonClickListener {
        public void onClick();
    }
}
