/*
 * Asks MsgNewFriendsActivity to load more when a downward scroll nears the end of the list, as
 * long as hasMore is set and loading is not.
 */
package com.zenlarex.weview.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class MsgNewFriendsScrollListener extends RecyclerView.OnScrollListener {
    final MsgNewFriendsActivity activity;

    MsgNewFriendsScrollListener(MsgNewFriendsActivity activity) {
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
        if (activity.hasMore && !activity.loading) {
            // The RecyclerView must use a LinearLayoutManager or a subclass for this cast.
            int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            // Triggers within the last four positions: for 10 items, a last visible position of 6
            // to 9 triggers a load, and only while dy is positive.
            if (lastVisibleItemPosition >= layoutManager.getItemCount() - 4 && dy > 0) {
                activity.loadNewFriends();
            }
        }
    }
}
