/*
 * Requests the next page of works while the person-center list scrolls. It does so only when more
 * pages exist, no load is running and the user scrolls down near the end.
 */
package com.zenlarex.weview.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class PersonCenterScrollListener extends RecyclerView.OnScrollListener {
    final PersonCenterActivity activity;

    PersonCenterScrollListener(PersonCenterActivity activity) {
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
        // The cast assumes a LinearLayoutManager or a subclass of it; any other manager throws
        // ClassCastException on the first scroll.
        LinearLayoutManager linearLayoutManager =
                (LinearLayoutManager) layoutManager;

        // Fires when the last visible position is within 4 of the item count during a downward
        // scroll. For example, with 30 items, position 26 or later triggers. The loading check
        // keeps repeated scroll events from starting a second load.
        if (activity.hasMore && !activity.loading &&
                linearLayoutManager.findLastVisibleItemPosition()
                        >= layoutManager.getItemCount() - 4 && dy > 0) {
            activity.loadWorks();
        }
    }
}
