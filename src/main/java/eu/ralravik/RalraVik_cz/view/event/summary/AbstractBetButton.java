/*
 * Base for the bookmaker buttons in the event summary. Each constructor inflates the subclass
 * layout into this RelativeLayout through initLayout. A BookmakerRow set later supplies the data
 * for getUrl, and click listeners go to the inflated root view rather than to this container.
 */
package eu.ralravik.RalraVik_cz.view.event.summary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.event.summary.BookmakerRow;

abstract class AbstractBetButton extends RelativeLayout {

    private BookmakerRow bookmakerRow;

    public AbstractBetButton(Context context) {
        super(context);
        init();
    }

    public AbstractBetButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AbstractBetButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor, so initLayout executes before any subclass field initializers;
     * subclass code called from there cannot rely on those fields yet.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initLayout(inflater);
    }

    protected BookmakerRow getBookmakerRow() {
        return this.bookmakerRow;
    }

    /**
     * Builds the affiliate prefix followed by the bookmaker id and a fixed query. For example, id
     * 16 and sport 1 give the prefix followed by "16/?from=android-detail&sport=1". When no row
     * has been set, it logs an error and returns null.
     */
    public String getUrl() {
        String linkBody = null;
        if (bookmakerRow == null) {
            Kocka.log("Cannot build url. Bookmaker row is null!", Kocka.Type.ERROR);
        } else {
            String nofollow = Config.get(Keys.LINK_AFFILIATE);
            linkBody = String.format("%s%d/?from=android-detail&sport=%d", nofollow, bookmakerRow.getBookmakerId(), bookmakerRow.sportId());
        }
        return linkBody;
    }

    protected abstract void initLayout(LayoutInflater inflater);

    public void setBookmakerRow(BookmakerRow row) {
        this.bookmakerRow = row;
    }

    /**
     * Forwards to the first child, the root attached by initLayout, so taps on the content reach
     * the listener; with no child the listener is dropped.
     */
    @Override
    public void setOnClickListener(final OnClickListener l) {
        View child = getChildAt(0);
        if (child != null) {
            child.setOnClickListener(l);
        }
    }

}
