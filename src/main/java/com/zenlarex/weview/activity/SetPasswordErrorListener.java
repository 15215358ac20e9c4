/*
 * Handles errors for the set-password request, holding the activity and the progress dialog passed
 * in by its creator, and never retries.
 */
package com.zenlarex.weview.activity;

import android.support.design.widget.Snackbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenlarex.weview.R;

class SetPasswordErrorListener implements Response.ErrorListener {

    final SetPasswordActivity activity;
    final MaterialDialog dialog;

    SetPasswordErrorListener(SetPasswordActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any network error closes the progress dialog and shows the failure. A null dialog is
        // skipped.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Shows the set_password_failed string plus a fixed retry suffix. The error's own details
        // are neither shown nor logged.
        Snackbar.make(activity.findViewById(android.R.id.content),
                activity.getString(R.string.set_password_failed) + "请稍后重试", Snackbar.LENGTH_LONG).show();
    }
}
