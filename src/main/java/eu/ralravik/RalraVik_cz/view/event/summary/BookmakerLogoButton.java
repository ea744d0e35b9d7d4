/*
 * Bookmaker logo button that inflates the logo layout into itself and shows a supplied bitmap. Its
 * link is the plain bookmaker link from AbstractBetButton.
 */
package eu.ralravik.RalraVik_cz.view.event.summary;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import eu.ralravik.RalraVik_cz.R;

public class BookmakerLogoButton extends AbstractBetButton {
    public BookmakerLogoButton(Context context) {
        super(context);
    }

    public BookmakerLogoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookmakerLogoButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initLayout(LayoutInflater inflater) {
        // Attaching to this view makes the inflated root child 0, which the inherited
        // setOnClickListener targets.
        inflater.inflate(R.layout.bookmaker_logo_button_layout, this, true);
    }

    /**
     * Looks the ImageView up on every call instead of keeping a reference.
     */
    public void setImageBitmap(Bitmap bitmap) {
        ImageView iv_logo = (ImageView) findViewById(R.id.bookmaker_logo);
        iv_logo.setImageBitmap(bitmap);
    }
}
