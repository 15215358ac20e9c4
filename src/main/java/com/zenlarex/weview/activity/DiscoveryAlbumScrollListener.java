/*
 * Scroll listener that pages in more works near the end of the list.
 */
package com.zenlarex.weview.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class DiscoveryAlbumScrollListener extends RecyclerView.OnScrollListener {

  final DiscoveryAlbumActivity activity;

  DiscoveryAlbumScrollListener(DiscoveryAlbumActivity activity) {
    this.activity = activity;
  }

  @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
  }

  @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    // The cast needs a LinearLayoutManager or it throws; loading starts only on a downward scroll
    // while hasMore is set and nothing is loading, once the last visible position reaches
    // itemCount - 4, e.g. position 36 of 40 items.
    if (activity.hasMore &&
        !activity.loading && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition()
        >= layoutManager.getItemCount() - 4 && dy > 0) {
      activity.loadWorks();
    }
  }
}
