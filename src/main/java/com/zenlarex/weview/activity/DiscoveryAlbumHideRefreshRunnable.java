/*
 * Deferred task that turns off the discovery album refresh spinner when posted and run.
 */
package com.zenlarex.weview.activity;

class DiscoveryAlbumHideRefreshRunnable implements Runnable {

  final DiscoveryAlbumActivity activity;

  DiscoveryAlbumHideRefreshRunnable(DiscoveryAlbumActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    activity.refreshLayout.setRefreshing(false);
  }
}
