/*
 * Deferred task that turns on the criticism detail refresh spinner when posted and run.
 */
package com.zenlarex.weview.activity;

class CriticismDetailShowRefreshRunnable implements Runnable {

  final CriticismDetailActivity activity;

  CriticismDetailShowRefreshRunnable(CriticismDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    activity.refreshLayout.setRefreshing(true);
  }
}
