/*
 * Opens the sort order popup when the order label is tapped, building it on the first tap and
 * selecting the row whose id matches the current sortOrder.
 */
package com.zenlarex.weview.activity;

import android.view.View;

class DiscoveryAlbumSortButtonListener implements View.OnClickListener {

  final DiscoveryAlbumActivity activity;

  DiscoveryAlbumSortButtonListener(DiscoveryAlbumActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    // setupSortPopup runs on every click. show() is skipped when the popup is already open, and
    // the selection tracks sortOrder.
    activity.setupSortPopup();
    if (!activity.sortPopup.isShowing()) {
      activity.sortPopup.show();
    }
    // With sortOrders as built in onCreate, order 1 maps to row 1.
    int position = activity.sortAdapter.findPositionById(activity.sortOrder);
    activity.sortPopup.setSelection(position);
  }
}
