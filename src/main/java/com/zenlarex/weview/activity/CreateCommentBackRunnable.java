/*
 * Deferred task that calls back(null) on the comment activity, so its back path can run from a
 * posted Runnable.
 */
package com.zenlarex.weview.activity;

class CreateCommentBackRunnable implements Runnable {

  final CreateCommentActivity activity;

  CreateCommentBackRunnable(CreateCommentActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    activity.back(null);
  }
}
