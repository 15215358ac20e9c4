/*
 * Click handler that finishes the discovery users activity at once, without the 500 ms debounce.
 */
package com.zenlarex.weview.activity;

import android.view.View;

class DiscoveryUsersCloseClickListener implements View.OnClickListener {

  final DiscoveryUsersActivity activity;

  DiscoveryUsersCloseClickListener(DiscoveryUsersActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.finish();
  }
}
