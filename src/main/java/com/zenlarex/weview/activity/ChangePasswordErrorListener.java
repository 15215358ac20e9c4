package com.zenlarex.weview.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ChangePasswordErrorListener implements Response.ErrorListener {

    final ChangePasswordActivity activity;
    final MaterialDialog dialog;

    ChangePasswordErrorListener(ChangePasswordActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (dialog != null)
            dialog.dismiss();
    }
}
