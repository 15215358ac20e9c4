/*
 * Deferred task that runs back(null) on the criticism activity, so its back path can be posted to
 * run later.
 */
package com.zenlarex.weview.activity;

class CreateCriticismBackRunnable implements Runnable {
  final CreateCriticismActivity activity;

  CreateCriticismBackRunnable(CreateCriticismActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    activity.back(null);
  }
}
