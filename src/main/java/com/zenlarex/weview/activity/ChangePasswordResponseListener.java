/*
 * Handles the change-password server reply. A JSON body whose result is ok closes the screen;
 * anything else leaves it open with a failure snackbar. The dialog passed in is dismissed in every
 * case.
 */
package com.zenlarex.weview.activity;

import android.support.design.widget.Snackbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.zenlarex.weview.R;

import org.json.JSONObject;

class ChangePasswordResponseListener implements Response.Listener<String> {

    final ChangePasswordActivity activity;
    final MaterialDialog dialog;

    ChangePasswordResponseListener(ChangePasswordActivity activity, MaterialDialog dialog){
        this.activity =activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String s) {
        try {
            JSONObject json = new JSONObject(s);
            String result = json.optString("result");
            // Case is ignored, so OK and ok both count as success. A missing result reads as an
            // empty string and fails.
            if (result.equalsIgnoreCase("ok")) {
                activity.finish();
            } else {
                String msg = json.optString("msg");
                Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.set_password_failed) + msg, Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.set_password_failed) + "请稍后重试", Snackbar.LENGTH_LONG).show();
        } finally {
            if (dialog != null)
                dialog.dismiss();
        }
    }
}
