package com.zenlarex.weview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlarex.weview.R;
import com.zenlarex.weview.custom_layout.ToggleTextView;

/**
 * Text that shows its first lines until the toggle under it (R.id.my_expand_collapse) expands it.
 * Its text child is R.id.expandable_text. The collapsed state of each list row is kept in the
 * SparseBooleanArray the adapter hands in (true or absent = collapsed), so recycled rows keep it.
 */
public class MyExpandableTextView extends LinearLayout implements View.OnClickListener {

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    static final int MAX_COLLAPSED_LINES = 4;

    TextView textView;
    ToggleTextView toggle;
    boolean collapsed = true;
    boolean relayout;
    SparseBooleanArray states;
    int position;
    OnExpandStateChangeListener listener;

    public MyExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textView = (TextView) findViewById(R.id.expandable_text);
        toggle = (ToggleTextView) findViewById(R.id.my_expand_collapse);
        toggle.setOnClickListener(this);
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    public void setText(String text, SparseBooleanArray states, int position) {
        this.states = states;
        this.position = position;
        collapsed = states.get(position, true);
        toggle.setExpanded(!collapsed);
        relayout = true;
        textView.setText(text);
        requestLayout();
    }

    public void setContent(String text, SparseBooleanArray states, int position) {
        setText(text, states, position);
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        if (states != null) {
            states.put(position, collapsed);
        }
        toggle.setExpanded(!collapsed);
        relayout = true;
        requestLayout();
        if (listener != null) {
            listener.onExpandStateChanged(textView, !collapsed);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!relayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        // Measured in full first: the toggle shows only when the text is longer than the limit.
        toggle.setVisibility(GONE);
        textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (textView.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        if (collapsed) {
            textView.setMaxLines(MAX_COLLAPSED_LINES);
        }
        toggle.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
