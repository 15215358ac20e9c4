package com.zenlarex.weview.activity;

import android.os.SystemClock;
import android.view.View;

class DrawerActionClickListener implements View.OnClickListener {

  final DrawerActivity activity;

  DrawerActionClickListener(DrawerActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    // ignore repeated clicks within 500 ms
    if (SystemClock.elapsedRealtime() - activity.timestamp < 500) {
      return;
    }
    // Only accepted clicks move the timestamp, so toggleMenu runs at most once per 500 ms.
    activity.timestamp = SystemClock.elapsedRealtime();
    activity.toggleMenu();
  }
}
