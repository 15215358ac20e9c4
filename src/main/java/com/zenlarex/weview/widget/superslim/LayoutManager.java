/*
 * Plain vertical list: the layout of every row is left to LinearLayoutManager. The nested
 * LayoutParams only carry per-row section data, a header flag and the adapter position of the
 * section's first row, for the code that groups rows.
 */
package com.zenlarex.weview.widget.superslim;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Section layout manager of the detail lists. The rows of every section stack vertically, so the
 * served LinearLayoutManager lays them out; each row's LayoutParams name the first position of
 * its section.
 */
public class LayoutManager extends LinearLayoutManager {

    public LayoutManager(Context context) {
        // The single-argument LinearLayoutManager constructor gives a vertical orientation that is
        // not reversed.
        super(context);
    }

    public enum Direction {
        START, END
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {

        /**
         * Whether the row is its section's header; false unless set.
         */
        public boolean isHeader;
        /**
         * Adapter position of the section's first row; 0 until setFirstPosition is called.
         */
        private int firstPosition;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public int getFirstPosition() {
            return firstPosition;
        }

        public void setFirstPosition(int firstPosition) {
            this.firstPosition = firstPosition;
        }
    }
}
