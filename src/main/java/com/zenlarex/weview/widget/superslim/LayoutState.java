/*
 * Keeps views between layout passes in a sparse array keyed by adapter position. decacheView drops
 * an entry once its view is back in the layout.
 */
package com.zenlarex.weview.widget.superslim;

import android.util.SparseArray;
import android.view.View;

/**
 * Views kept between layout passes, by adapter position.
 */
public class LayoutState {

    final SparseArray<View> viewCache = new SparseArray<View>();

    /** The view of a position leaves the cache once it is added back to the layout. */
    public void decacheView(int position) {
        // Removing a position that holds no view does nothing.
        viewCache.remove(position);
    }

    public static class CachedView {
        /**
         * The wrapped view, fixed at construction.
         */
        public final View view;

        public CachedView(View view) {
            this.view = view;
        }
    }
}
