/*
 * Wraps DrawerActivity's slidingMenu.showContent call in a Runnable, so it can be handed to a
 * handler or a view queue.
 */
package com.zenlarex.weview.activity;

class DrawerCloseMenuRunnable implements Runnable {

  final DrawerActivity activity;

  DrawerCloseMenuRunnable(DrawerActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    // Defers slidingMenu.showContent() until this runnable is executed.
    activity.slidingMenu.showContent();
  }
}
