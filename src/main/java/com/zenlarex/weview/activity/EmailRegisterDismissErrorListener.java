/*
 * Volley error callback for email registration. It dismisses the dialog passed in at construction,
 * if there is one, and shows a long Snackbar with the Regist_failed string followed by a fixed
 * suffix.
 */
package com.zenlarex.weview.activity;

import android.support.design.widget.Snackbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenlarex.weview.R;

class EmailRegisterDismissErrorListener implements Response.ErrorListener {

  final EmailRegisterActivity activity;
  final MaterialDialog dialog;

  EmailRegisterDismissErrorListener(EmailRegisterActivity activity, MaterialDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override public void onErrorResponse(VolleyError error) {
    // The dialog may be null; the failure is shown either way.
    if (dialog != null) {
      dialog.dismiss();
    }
    Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.Regist_failed)
        + "请稍后重试", Snackbar.LENGTH_LONG).show();
  }
}
