/*
 * Deferred task that smooth-scrolls the album detail activity's recyclerView to the position
 * captured at construction.
 */
package com.zenlarex.weview.activity;

class AlbumDetailScrollRunnable implements Runnable {

  final AlbumDetailActivity activity;
  final int position;

  AlbumDetailScrollRunnable(AlbumDetailActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override public void run() {
    activity.recyclerView.smoothScrollToPosition(position);
  }
}
