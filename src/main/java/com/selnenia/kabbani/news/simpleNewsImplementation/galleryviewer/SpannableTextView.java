/*
 * Text view that shows the first occurrence of a marker string in red and bold. The marker comes
 * from a styleable attribute when the view is inflated from XML, or from a call to setSpanText.
 */
package com.selnenia.kabbani.news.simpleNewsImplementation.galleryviewer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.selnenia.kabbani.R;

public class SpannableTextView extends AppCompatTextView {
    public SpannableTextView(Context context) {
        super(context);
    }

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SpannableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    /**
     * The single-argument constructor skips this and a null set returns early, so only
     * XML-inflated views read the attribute.
     */
    private void init(AttributeSet set) {
        if (set == null) {
            return;
        }

        TypedArray ta = getContext().obtainStyledAttributes(set, R.styleable.SpannableTextView);
        // first attribute of the SpannableTextView styleable
        String spanText = ta.getString(0);

        // The view's current text is set again with the attribute's marker highlighted.
        if (spanText != null) {
            this.setSpanText(this.getText().toString(), spanText);
        }

        ta.recycle();

    }

    /**
     * If textToColor is not found, the text is left as it was. Otherwise red covers only the
     * marker, and bold starts one character before it. For "3 | 5" with "|", the marker is at
     * index 2, red covers 2 to 3, and bold covers 1 to 3, the space and the bar.
     */
    public void setSpanText(String text, String textToColor) {
        Spannable wordtoSpan = new SpannableString(text);
        int position = text.indexOf(textToColor);
        if (position >= 0) {
            wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red)), position, position + textToColor.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), position - 1, position + textToColor.length(), 0);
            setText(wordtoSpan);
        }
    }
}
