/*
 * Requests the next page of FollowListFragment while the user scrolls down near the end of the
 * list, reading the fragment's shared hasMore and loading flags.
 */
package com.zenlarex.weview.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class FollowScrollListener extends RecyclerView.OnScrollListener{

    final FollowListFragment fragment;

    FollowScrollListener(FollowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // the list has more item, the loading is free and the last item is visible now
        if (fragment.hasMore && !fragment.loading && layoutManager.findLastVisibleItemPosition()
                >= layoutManager.getItemCount() - 4 && dy > 0) {
            fragment.loadNextPage();
        }
    }
}
