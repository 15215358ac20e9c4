/*
 * Close button handler that finishes the email register activity immediately, with no debounce.
 */
package com.zenlarex.weview.activity;

import android.view.View;

class EmailRegisterCloseClickListener implements View.OnClickListener {

  final EmailRegisterActivity activity;

  EmailRegisterCloseClickListener(EmailRegisterActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.finish();
  }
}
