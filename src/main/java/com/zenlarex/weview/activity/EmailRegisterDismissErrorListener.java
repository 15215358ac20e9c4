package com.zenlarex.weview.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class EmailRegisterDismissErrorListener implements Response.ErrorListener {

  final EmailRegisterActivity activity;
  final MaterialDialog dialog;

  EmailRegisterDismissErrorListener(EmailRegisterActivity activity, MaterialDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override public void onErrorResponse(VolleyError error) {
    // The dialog may be null, and then a failed request does nothing. No error text is shown
    // either way.
    if (dialog != null) {
      dialog.dismiss();
    }
  }
}
