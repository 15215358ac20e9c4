/*
 * Handles the server reply to a registration request. An "ok" result, ignoring case, passes the
 * account object to handleRegisterResponse, opens CompletePersonInfoActivity and finishes this
 * screen. Any other result shows a long snackbar with the failure string followed by the server's
 * msg. A parse failure shows the same prefix with a retry note, and the finally block dismisses
 * the progress dialog in every case.
 */
package com.zenlarex.weview.activity;

import android.content.Intent;
import android.support.design.widget.Snackbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.zenlarex.weview.R;

import org.json.JSONObject;

class RegisterResponseListener implements Response.Listener<String> {
    final RegisterActivity activity;
    /**
     * Progress dialog to close when the reply arrives; it may be null, which finally checks.
     */
    final MaterialDialog dialog;

    RegisterResponseListener(RegisterActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String s) {
        try {
            final JSONObject response = new JSONObject(s);

            final String result = response.optString("result");
            if (result.equalsIgnoreCase("ok")) {
                // handleRegisterResponse runs before startActivity, so an exception it throws
                // skips the navigation and shows the retry snackbar instead.
                activity.handleRegisterResponse(response.optJSONObject("account"));
                activity.startActivity(new Intent(activity,
                        CompletePersonInfoActivity.class));
                activity.finish();
            } else {
                final String msg = response.optString("msg");
                final String text = activity.getString(R.string.Regist_failed) + msg;
                Snackbar.make(activity.findViewById(android.R.id.content), text,
                        Snackbar.LENGTH_LONG)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Snackbar.make(activity.findViewById(android.R.id.content),
                    activity.getString(R.string.Regist_failed) + "请稍后重试", Snackbar.LENGTH_LONG).show();
        } finally {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
