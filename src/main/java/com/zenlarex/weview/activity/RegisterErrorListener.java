package com.zenlarex.weview.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Closes the progress dialog on any network error; a null dialog is allowed and skipped.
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
    }
}
