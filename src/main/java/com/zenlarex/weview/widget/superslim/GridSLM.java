/*
 * Turns any view's layout params into section params that also record which section layout
 * arranges the row. from is the entry point; setSlm then stores the layout id beside the first
 * position held by the base params.
 */
package com.zenlarex.weview.widget.superslim;

import android.view.ViewGroup;

/**
 * Grid section layout: its rows carry the section layout id next to the section's first position.
 */
public class GridSLM {

    public static class LayoutParams extends LayoutManager.LayoutParams {

        /**
         * Section layout id stored by setSlm; 0 until it is set.
         */
        public int sectionManager;

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /** Keeps params that already are section params, else copies the size and margins. */
        public static LayoutParams from(ViewGroup.LayoutParams source) {
            if (source instanceof LayoutParams) {
                return (LayoutParams) source;
            }
            // A margin source goes through the margin constructor so its margins carry over. Any
            // other source gets only its width and height, with zero margins.
            return source instanceof ViewGroup.MarginLayoutParams
                    ? new LayoutParams((ViewGroup.MarginLayoutParams) source) : new LayoutParams(source);
        }

        /** Sets the section layout id, such as {@link LinearSLM#ID}. */
        public void setSlm(int slm) {
            sectionManager = slm;
        }
    }
}
