// Stand-in for net.cachapa.expandablelayout (ExpandableLayout, refused by the registry): a FrameLayout shown or hidden on expand/collapse.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Expanded means VISIBLE; the starting state is the layout's android:visibility. */
public class ExpandableLayout extends FrameLayout {

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return getVisibility() == VISIBLE;
    }

    public void expand() {
        setVisibility(VISIBLE);
    }

    public void collapse() {
        setVisibility(GONE);
    }

    public void toggle() {
        if (isExpanded())
            collapse();
        else
            expand();
    }
}
