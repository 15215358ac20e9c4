/*
 * Loads the next album page while the user scrolls down near the end of the list.
 */
package com.zenlarex.weview.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class AlbumScrollListener extends RecyclerView.OnScrollListener {
    final DiscoveryAlbumFragment fragment;

    AlbumScrollListener(DiscoveryAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Fires only when more pages exist, no request is pending, the last visible position is
        // among the final four (with 30 items, position 26 or later) and dy > 0. Upward scrolling
        // therefore never loads, and the layout manager must be a LinearLayoutManager.
        if (fragment.hasMore && !fragment.loading && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= layoutManager.getItemCount() - 4) {
            if (dy > 0) {
                fragment.loadAlbums();
            }
        }
    }
}
