/*
 * Handles a failed login request: it closes the progress dialog if one was given, then shows a
 * login failed snackbar anchored on the password field.
 */
package com.zenlarex.weview.activity;

import android.support.design.widget.Snackbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenlarex.weview.R;

class LoginErrorListener implements Response.ErrorListener {
	final LoginActivity activity;
	final MaterialDialog dialog;
	
	LoginErrorListener(LoginActivity activity,MaterialDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		if (dialog != null) {
			dialog.dismiss();
		}
		Snackbar.make(activity.password, activity.getString(R.string.Login_failed) + "证书验证失败,请确保您的手机时间正确", Snackbar.LENGTH_LONG).show();
	}
}
