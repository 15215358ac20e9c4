/*
 * Loads the next page of notifications while the list scrolls down near its end, but only when
 * more pages exist and no load is running.
 */
package com.zenlarex.weview.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class SystemNotificationScrollListener extends RecyclerView.OnScrollListener {
    final MsgSystemNotificationActivity activity;

    SystemNotificationScrollListener(MsgSystemNotificationActivity activity) {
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
        // The cast assumes a LinearLayoutManager; any other manager type throws ClassCastException
        // on the first scroll.
        LinearLayoutManager linearLayoutManager =
                (LinearLayoutManager) layoutManager;

        // Triggers within 4 items of the end during a downward scroll. For example, with 20 items,
        // a last visible position of 16 or more triggers. The loading check keeps repeated scroll
        // events from starting parallel loads.
        if (activity.hasMore && !activity.loading &&
                linearLayoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 4 &&
                dy > 0) {
            activity.loadMessages();
        }
    }
}
