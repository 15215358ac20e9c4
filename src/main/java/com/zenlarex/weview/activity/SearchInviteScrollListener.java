/*
 * Requests the next page of invites when a downward scroll brings the last visible row within four
 * of the end, while more pages exist and none is loading.
 */
package com.zenlarex.weview.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class SearchInviteScrollListener extends RecyclerView.OnScrollListener {

    final SearchInviteActivity activity;

    SearchInviteScrollListener(SearchInviteActivity activity) {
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
        // The RecyclerView must use a LinearLayoutManager, or this cast throws.
        int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // Example: with 20 items, last visible position 16 meets the threshold of 16. Upward or
        // horizontal-only scrolls never trigger.
        if (activity.hasMore && !activity.loading && (lastVisibleItemPosition >= layoutManager.getItemCount() - 4) && (dy > 0)) {
            activity.requestInvites();
        }
    }
}
