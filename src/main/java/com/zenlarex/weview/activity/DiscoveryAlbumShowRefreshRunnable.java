/*
 * Deferred task that turns on the discovery album refresh spinner when posted and run.
 */
package com.zenlarex.weview.activity;

class DiscoveryAlbumShowRefreshRunnable implements Runnable {

  final DiscoveryAlbumActivity activity;

  DiscoveryAlbumShowRefreshRunnable(DiscoveryAlbumActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    activity.refreshLayout.setRefreshing(true);
  }
}
