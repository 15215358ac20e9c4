/*
 * Close button handler that debounces taps using the activity's timestamp and then finishes the
 * discovery album activity.
 */
package com.zenlarex.weview.activity;

import android.os.SystemClock;
import android.view.View;

class DiscoveryAlbumCloseClickListener implements View.OnClickListener {

  final DiscoveryAlbumActivity activity;

  DiscoveryAlbumCloseClickListener(DiscoveryAlbumActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    // ignore repeated clicks within 500 ms
    if (SystemClock.elapsedRealtime() - activity.timestamp < 500) {
      return;
    }
    // Only accepted taps update the timestamp, so a second tap within 500 ms cannot call finish
    // again.
    activity.timestamp = SystemClock.elapsedRealtime();
    activity.finish();
  }
}
