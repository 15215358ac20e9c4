/*
 * Pull-to-refresh handler that resets lastId to 0 before refetching, so the comment load that
 * follows clears and rebuilds the list.
 */
package com.zenlarex.weview.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class CriticismDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  final CriticismDetailActivity activity;

  CriticismDetailRefreshListener(CriticismDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onRefresh() {
    activity.lastId = 0;
    activity.fetchCriticism();
  }
}
