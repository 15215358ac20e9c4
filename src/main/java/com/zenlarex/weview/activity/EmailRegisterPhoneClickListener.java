/*
 * Click handler that debounces taps with the activity's timestamp and then calls phoneRegister
 * with the tapped view.
 */
package com.zenlarex.weview.activity;

import android.os.SystemClock;
import android.view.View;

class EmailRegisterPhoneClickListener implements View.OnClickListener {

  final EmailRegisterActivity activity;

  EmailRegisterPhoneClickListener(EmailRegisterActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    // ignore repeated clicks within 500 ms
    if (SystemClock.elapsedRealtime() - activity.timestamp < 500) {
      return;
    }
    // The timestamp changes only on accepted taps, so phoneRegister runs at most once per 500 ms.
    activity.timestamp = SystemClock.elapsedRealtime();
    activity.phoneRegister(v);
  }
}
