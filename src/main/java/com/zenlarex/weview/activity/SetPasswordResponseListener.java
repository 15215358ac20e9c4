/*
 * Handles the set-password reply. A result of "ok", in any letter case, opens LoginActivity and
 * closes this screen. Any other result shows a failure Snackbar, and the progress dialog is
 * dismissed in every case.
 */
package com.zenlarex.weview.activity;

import android.content.Intent;
import android.support.design.widget.Snackbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.zenlarex.weview.R;

import org.json.JSONObject;

class SetPasswordResponseListener implements Response.Listener<String> {

    final SetPasswordActivity activity;
    final MaterialDialog dialog;

    SetPasswordResponseListener(SetPasswordActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // optString returns an empty string for a missing key, so an absent result counts as
            // failure and does not throw.
            if (jsonObject.optString("result").equalsIgnoreCase("ok")) {
                activity.startActivity(new Intent(activity, LoginActivity.class));
                activity.finish();
            } else {
                // The server's msg text is appended to the failure label, or nothing is appended
                // if it is absent.
                Snackbar.make(activity.findViewById(android.R.id.content),
                        activity.getString(R.string.set_password_failed) + jsonObject.optString("msg"), Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unparseable replies fall back to the generic retry message.
            Snackbar.make(activity.findViewById(android.R.id.content),
                    activity.getString(R.string.set_password_failed) + "请稍后重试", Snackbar.LENGTH_LONG).show();
        } finally {
            // Placed in finally so the dialog closes after success, server failure and exceptions
            // alike.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
