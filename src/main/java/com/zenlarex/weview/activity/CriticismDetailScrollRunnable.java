/*
 * Deferred task that smooth-scrolls the criticism detail list to position 1, the item after the
 * first.
 */
package com.zenlarex.weview.activity;

class CriticismDetailScrollRunnable implements Runnable {

  final CriticismDetailActivity activity;

  CriticismDetailScrollRunnable(CriticismDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    activity.recyclerView.smoothScrollToPosition(1);
  }
}
