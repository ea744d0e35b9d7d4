/*
 * Rewrites a TextView's text after each change, replacing every key of replaceChars with its
 * value; unFixFont maps the same pairs back. The watcher is added only when styleable index 2
 * (default true) enables it, on API 14 or later, and on the main thread. Attach and detach
 * callbacks remove and re-add it.
 */
package eu.ralravik.RalraVik_cz.view;

import android.content.res.TypedArray;
import android.os.Build;
import android.os.Looper;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.R;

import java.util.HashMap;
import java.util.Map;

public final class FontFixerImpl
    implements CustomFont.FontFixer {

    private final TextView textView;
    private final boolean enabled;

    /**
     * afterTextChanged replaces keys with values; unFixFont reverses these two pairs.
     */
    private static final HashMap<String, String> replaceChars = new HashMap<String, String>() {{
        put("ț", "ţ");
        put("Ț", "Ţ");
    }};

    public FontFixerImpl(TextView textView) {
        this(textView, null);
    }

    /**
     * With null attrs the enabled flag takes its default of true.
     */
    public FontFixerImpl(TextView textView, AttributeSet attrs) {
        this.textView = textView;
        TypedArray a = textView.getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.TextViewCustomFont, 0, 0);
        enabled = a.getBoolean(2, true);
        addTextChangeListenerIfPossible();
    }

    private void addTextChangeListenerIfPossible() {
        // only listen when enabled and on the main thread
        if (enabled && Build.VERSION.SDK_INT >= 14 && Looper.myLooper() == Looper.getMainLooper())
            textView.addTextChangedListener(this);
    }

    private void removeTextChangeListenerIfPossible() {
        if (Build.VERSION.SDK_INT >= 14 && Looper.myLooper() == Looper.getMainLooper())
            textView.removeTextChangedListener(this);
    }

    public static String unFixFont(String text) {
        text = text.replace("ţ", "ț");
        text = text.replace("Ţ", "Ț");
        return text;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Removing itself first keeps the setText below from re-entering this method; it is
        // re-added at the end.
        textView.removeTextChangedListener(this);
        String text = textView.getText().toString();
        boolean containsChars = false;
        for(Map.Entry<String, String> a : replaceChars.entrySet()) {
            String search = a.getKey();
            String replace = a.getValue();
            if(text.contains(search)) {
                containsChars = true;
                text = text.replace(search, replace);
            }
        }
        // setText runs only when something was replaced, so unchanged text triggers no further
        // change cycle.
        if(containsChars) {
            Kocka.log("CHangeChar");
            textView.setText(text);
        }


        textView.addTextChangedListener(this);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Removing before adding keeps repeated attaches from registering the watcher twice.
     */
    @Override
    public void onAttachedToWindow() {
        removeTextChangeListenerIfPossible();
        addTextChangeListenerIfPossible();
    }

    @Override
    public void onDetachedFromWindow() {
        removeTextChangeListenerIfPossible();
    }
}
