/*
 * Loads the next invite page when a downward scroll brings the end of the list near.
 */
package com.zenlarex.weview.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class InviteScrollListener extends RecyclerView.OnScrollListener {

    final InviteCriticismFragment owner;

    InviteScrollListener(InviteCriticismFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView,
                                     int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        //dy is the scrolled height
        RecyclerView.LayoutManager layoutManager =
                recyclerView.getLayoutManager();
        // Checked before the position lookup, so no request is made after the last page or while
        // one is in flight.
        if (!owner.hasMore || owner.loading) {
            return;
        }
        //find the last item in the adapter
        int lastVisibleItem =
                ((LinearLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
        // Triggers when the last visible row is among the final four. With 40 rows, that means
        // position 36 or later. dy > 0 limits this to downward scrolls.
        if (lastVisibleItem
                >= layoutManager.getItemCount() -4 && dy > 0) {
            owner.loadPage();
        }
    }
}
