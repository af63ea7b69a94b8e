/*
 * Remembers the line limit the view had when it was constructed, sets it back on collapse, and
 * lifts it on expand. Each real state change calls every registered listener in the order they
 * were added.
 */
package com.selnenia.kabbani.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;

/**
 * TextView that shows the android:maxLines given in XML while collapsed and every line while
 * expanded. Listeners hear each change.
 */
public class ExpandableTextView extends AppCompatTextView {
    private final ArrayList<OnExpandListener> onExpandListeners = new ArrayList<>();
    /**
     * Read in the constructor after super has applied the XML attributes; a later setMaxLines
     * elsewhere does not change the value collapse restores.
     */
    private final int collapsedMaxLines;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        collapsedMaxLines = getMaxLines();
    }

    public void addOnExpandListener(OnExpandListener onExpandListener) {
        // Listeners are never removed, and adding the same one twice makes it hear each change
        // twice.
        onExpandListeners.add(onExpandListener);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        // Calling expand while already expanded, or collapse while collapsed, does nothing and
        // notifies no listener.
        if (expanded) return;
        expanded = true;
        // Integer.MAX_VALUE lifts the limit so every line of the text is shown.
        setMaxLines(Integer.MAX_VALUE);
        for (OnExpandListener listener : onExpandListeners) listener.onExpand(this);
    }

    public void collapse() {
        if (!expanded) return;
        expanded = false;
        setMaxLines(collapsedMaxLines);
        for (OnExpandListener listener : onExpandListeners) listener.onCollapse(this);
    }

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onCollapse(ExpandableTextView view);
    }
}
