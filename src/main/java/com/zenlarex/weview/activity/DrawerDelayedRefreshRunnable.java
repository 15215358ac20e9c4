package com.zenlarex.weview.activity;

class DrawerDelayedRefreshRunnable implements Runnable {

  final DrawerActivity activity;

  DrawerDelayedRefreshRunnable(DrawerActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    // Defers slidingMenu.showContent() until this runnable is executed.
    activity.slidingMenu.showContent();
  }
}
