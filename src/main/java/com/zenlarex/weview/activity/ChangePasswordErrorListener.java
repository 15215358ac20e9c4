/*
 * Volley error handler for the change-password request. It closes the progress dialog it was
 * given, then shows a long snackbar with the failure text and a fixed retry text.
 */
package com.zenlarex.weview.activity;

import android.support.design.widget.Snackbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenlarex.weview.R;

class ChangePasswordErrorListener implements Response.ErrorListener {

    final ChangePasswordActivity activity;
    final MaterialDialog dialog;

    ChangePasswordErrorListener(ChangePasswordActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The dialog may be null, so it is only dismissed when one was passed in.
        if (dialog != null)
            dialog.dismiss();
        Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.set_password_failed) + "请稍后重试", Snackbar.LENGTH_LONG).show();
    }
}
