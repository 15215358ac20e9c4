/*
 * Deferred task that turns off the criticism detail refresh spinner when posted and run.
 */
package com.zenlarex.weview.activity;

class CriticismDetailHideRefreshRunnable implements Runnable {

  final CriticismDetailActivity activity;

  CriticismDetailHideRefreshRunnable(CriticismDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    activity.refreshLayout.setRefreshing(false);
  }
}
