/*
 * Pull-to-refresh handler that resets both lastId and pageCount to 0, which makes the next works
 * response clear the list before adding.
 */
package com.zenlarex.weview.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class DiscoveryAlbumRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  final DiscoveryAlbumActivity activity;

  DiscoveryAlbumRefreshListener(DiscoveryAlbumActivity activity) {
    this.activity = activity;
  }

  @Override public void onRefresh() {
    activity.lastId = 0;
    activity.pageCount = 0;
    activity.loadWorks();
  }
}
