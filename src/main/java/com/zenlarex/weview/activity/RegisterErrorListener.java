/*
 * Handles errors for the registration request, together with a progress dialog supplied by its
 * creator. It ends the wait and reports the failure, and it does not retry.
 */
package com.zenlarex.weview.activity;

import android.support.design.widget.Snackbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenlarex.weview.R;

/**
 * Closes the progress dialog on any network error, a null dialog being skipped, and shows the failure.
 */
class RegisterErrorListener implements Response.ErrorListener {

    final RegisterActivity activity;
    final MaterialDialog dialog;

    RegisterErrorListener(RegisterActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Shows only a fixed text, the Regist_failed string plus a retry suffix. The VolleyError's
        // details are neither displayed nor logged.
        Snackbar.make(activity.findViewById(android.R.id.content),
                activity.getString(R.string.Regist_failed) + "请稍后重试", Snackbar.LENGTH_LONG).show();
    }
}
