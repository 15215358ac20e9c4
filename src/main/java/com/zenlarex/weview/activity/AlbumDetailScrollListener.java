/*
 * Drives paging and the footer on the album detail list. Each scroll event may request the next
 * batch of criticisms, and it slides the activity's footer in or out by scroll depth.
 */
package com.zenlarex.weview.activity;

import android.support.v7.widget.RecyclerView;

import com.zenlarex.weview.widget.superslim.LayoutManager;

class AlbumDetailScrollListener extends RecyclerView.OnScrollListener {

    final AlbumDetailActivity activity;

    AlbumDetailScrollListener(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The RecyclerView must use the superslim LayoutManager, or this cast throws
        // ClassCastException.
        int lastVisiblePosition = ((LayoutManager) layoutManager).findLastVisibleItemPosition();
        // Loads more only when more exist, no load is running, the scroll is downward and the last
        // visible item is within four of the end. With 30 items, position 26 triggers.
        if (activity.hasMore && !activity.isLoading && (lastVisiblePosition >= layoutManager.getItemCount() - 4) && (dy > 0)) {
            activity.loadCriticisms();
        }

        // The footer slides in once position 3 or later is the last visible item, and slides out
        // nearer the top.
        if (lastVisiblePosition >= 3) {
            activity.slideIn(activity.workDetailFooter);
        } else {
            activity.slideOut(activity.workDetailFooter);
        }
    }
}
