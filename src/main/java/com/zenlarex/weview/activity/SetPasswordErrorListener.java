package com.zenlarex.weview.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class SetPasswordErrorListener implements Response.ErrorListener {

    final SetPasswordActivity activity;
    final MaterialDialog dialog;

    SetPasswordErrorListener(SetPasswordActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any network error only closes the progress dialog; no message is shown. A null dialog is
        // skipped.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
