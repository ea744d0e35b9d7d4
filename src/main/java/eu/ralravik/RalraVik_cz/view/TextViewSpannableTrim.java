package eu.ralravik.RalraVik_cz.view;

import android.content.Context;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Text view that ellipsizes the segment flagged with SpannableTrims.ELLIPSIS_AT_START or SpannableTrims.ELLIPSIS_AT_END
 * and removes hideable segments if the text is TOO long
 * Aproximate algorithm
 * 1) Check if text is flaged with ellipsize. If Flag is ELLIPSIS_AT_START, ellipsize at start, if ELLIPSIS_AT_END at end
 * 2) create duplicate of text without "ellipsized" segmetnt (as one not separated textline) and count desired width of this text in one line
 * 3) ellipsize flagged segment by TextUtils.ellipsize(CharSeq,paint(use same as TextView),availableWidth, START or END)
 * 4) if segnemnt size has not changed, no overflow happens
 * 5) rebuild text view's text as not separated line (currentText - oldSegment + newSegment)
 * 6) setText and requestLayout+invalidate
 */
public class TextViewSpannableTrim extends TextViewCustomFont {

    /**
     * Last text reported by the text watcher; getText() returns it instead of the view's current
     * text once it is non-null.
     */
    private CharSequence originalText;
    /**
     * Shared scratch builder reused by width measuring and rebuilding, so it is cleared before
     * every use and never read across calls.
     */
    private SpannableStringBuilder builder = new SpannableStringBuilder();

    private enum SpannableTrims {
        ELLIPSIS_AT_START,
        ELLIPSIS_AT_END,
        HIDEABLE;

        /**
         * HIDEABLE returns a fresh object each time so several hideable spans can coexist, while
         * the ellipsis marks are the enum constants themselves and are looked up by identity in
         * onLayout.
         */
        public Object getMark() {
            if (this == HIDEABLE) {
                return new Hideable();
            }
            return this;
        }
    }

    /**
     * Keeps originalText in step with every text change, including the setText made while
     * ellipsizing.
     */
    private final TextWatcher textCacheInvalidator = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            TextViewSpannableTrim.this.originalText = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public TextViewSpannableTrim(Context context) {
        super(context);
        addTextChangedListener(textCacheInvalidator);
    }

    public TextViewSpannableTrim(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(textCacheInvalidator);
    }

    public TextViewSpannableTrim(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(textCacheInvalidator);
    }

    /**
     * Count desired width.
     * If it is bigger than width return true, else false
     */
    private boolean checkPossibleOverflow(Layout layout, CharSequence in) {
        // Width of the whole text on a single unbroken line with the layout's paint, compared
        // against the view width.
        float textWidth = Layout.getDesiredWidth(in, layout.getPaint());
        if (textWidth > this.getWidth()) {
            return true;
        }
        return false;
    }

    private float countNonellipsizeSpace(Layout layout, CharSequence in, int start, int end) {
        // Both clear calls are needed: clear() drops the characters and clearSpans() drops any
        // marks left from the previous use.
        builder.clear();
        builder.clearSpans();
        //create similar text as TextView's getText
        builder.append(in, 0, start).append(in, end, in.length());
        // Two spaces are reserved only when some text remains around the ellipsized segment, so a
        // fully flagged text gets the whole width.
        if (builder.length() > 0) {
            /**
             * reserve space between ellipsized text by adding some spaces
             */
            builder.append("  ");
        }
        // The segment's budget is the view width minus this value; for example 300 px wide with
        // 120 px of other text leaves 180 px.
        return Layout.getDesiredWidth(builder, layout.getPaint());
    }

    /**
     * create Spannable text flagged for ellipsizing at end, TextUtils.ellipsize() add "…" by default
     */
    public static CharSequence ellipsizeText(String input) {
        // SpannableString is always Spannable, so the whole input is flagged for end ellipsizing.
        CharSequence text = new SpannableString(input);
        if (text instanceof Spannable) {
            ((Spannable) text).setSpan(
                    SpannableTrims.ELLIPSIS_AT_END.getMark(),
                    0,
                    text.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            );
        }
        return text;

    }

    /**
     * Set ellipsized segment of text to string builder
     */
    private void ellipsizeText(CharSequence originalText, CharSequence in, int start, int end, CharSequence ellipsized) {
        builder.clear();
        builder.clearSpans();
        // The prefix comes from the laid-out text but the tail from the original text, so the
        // result is prefix plus shortened segment plus untouched remainder.
        builder.append(in, 0, start).append(ellipsized).append(originalText, end, originalText.length());
        // setText triggers a new layout pass; onLayout only calls this when the segment actually
        // got shorter.
        setText(builder);
        requestLayout();
        invalidate();
    }

    /**
     * Deletes hideable segments in place, so it only acts when the text is Editable; other text is
     * left as it is.
     */
    private void removiHideableSpans(Layout layout, CharSequence originalText) {
        if (originalText instanceof Editable) {
            Editable editable = (Editable) originalText;
            Hideable[] hideables = editable.getSpans(0, editable.length(), Hideable.class);

            //from end to beginning
            for (int i = hideables.length - 1; i >= 0; --i) {
                // Width is measured again after each deletion, so removal stops as soon as the
                // text fits.
                if (checkPossibleOverflow(layout, originalText)) {
                    //remove span and backed text
                    int start = editable.getSpanStart(hideables[i]);
                    int end = editable.getSpanEnd(hideables[i]);
                    editable.removeSpan(hideables[i]);
                    // Deleting from the last span backwards keeps the offsets of the earlier spans
                    // valid.
                    editable.delete(start, end);
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Marks start to end as removable when the text is too wide; the span is inclusive at the
     * start and exclusive at the end.
     */
    public static void setHideableSpan(Spannable text, int start, int end) {
        text.setSpan(
                SpannableTrims.HIDEABLE.getMark(),
                start,
                end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );
    }

    private static class Hideable {
    }

    @Override
    public CharSequence getText() {
        // Falls back to the view's own text until the watcher has recorded any text.
        return originalText == null ? super.getText() : originalText;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        // super.getText() bypasses the override to read the text the view actually holds.
        CharSequence originalText = super.getText();
        CharSequence in = layout.getText();
        if (in instanceof Spanned) {
            //0. by reference removeOverflowingHideableSpans
            removiHideableSpans(layout, originalText);


            //1. Check if text is flaged with ellipsize. If Flag is ELLIPSIS_AT_START, ellipsize at start, if ELLIPSIS_AT_END at end
            TextUtils.TruncateAt truncateAt;
            // A span at the start takes priority; a negative start means no span of that kind is
            // present.
            int ellipsizeStart = ((Spanned) in).getSpanStart(SpannableTrims.ELLIPSIS_AT_START);
            int ellipsizeEnd;
            if (ellipsizeStart >= 0) {
                truncateAt = TextUtils.TruncateAt.START;
                ellipsizeEnd = ((Spanned) in).getSpanEnd(SpannableTrims.ELLIPSIS_AT_START);
            } else {
                ellipsizeStart = ((Spanned) in).getSpanStart(SpannableTrims.ELLIPSIS_AT_END);
                if (ellipsizeStart >= 0) {
                    truncateAt = TextUtils.TruncateAt.END;
                    ellipsizeEnd = ((Spanned) in).getSpanEnd(SpannableTrims.ELLIPSIS_AT_END);
                } else {
                    // Nothing is flagged for ellipsizing, so the layout is left as measured after
                    // removing hideable parts.
                    return;
                }
            }
            //2.
            float nonEllipsizeSpace = countNonellipsizeSpace(layout, originalText, ellipsizeStart, ellipsizeEnd);

            //3.
            CharSequence ellipsizedText = in.subSequence(ellipsizeStart, ellipsizeEnd);
            CharSequence ellipsized = TextUtils.ellipsize(
                    ellipsizedText,
                    layout.getPaint(),
                    ((float) getWidth()) - nonEllipsizeSpace,
                    truncateAt
            );

            // A shorter result means the segment overflowed; otherwise the text stays as it is,
            // which avoids a relayout loop.
            if (ellipsized.length() < ellipsizedText.length()) {

                ellipsizeText(
                        originalText,
                        in,
                        ellipsizeStart,
                        ellipsizeEnd,
                        ellipsized
                );
            }
        }

    }
}
