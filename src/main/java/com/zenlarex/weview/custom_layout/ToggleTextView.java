/*
 * A TextView with one added method. setExpanded(true) shows the collapse word and false shows the
 * expand word.
 */
package com.zenlarex.weview.custom_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The expand/collapse toggle of MyExpandableTextView: its word follows the state.
 */
public class ToggleTextView extends TextView {

    public ToggleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        setText(expanded ? "收起" : "全文");
    }
}
