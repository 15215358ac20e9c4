package com.zenlarex.weview.activity;

import android.view.View;

class DiscoveryAlbumCategoryButtonListener implements View.OnClickListener {

  final DiscoveryAlbumActivity activity;

  DiscoveryAlbumCategoryButtonListener(DiscoveryAlbumActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    // setupCategoryPopup runs on every click. show() is skipped when the popup is already open, and
    // the selection jumps to the entry for categoryId.
    activity.setupCategoryPopup();
    if (!activity.categoryPopup.isShowing()) {
      activity.categoryPopup.show();
    }
    int position = activity.categoryAdapter.findPositionById(activity.categoryId);
    activity.categoryPopup.setSelection(position);
  }
}
