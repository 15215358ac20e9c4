/*
 * Handles a failed social login request: it logs the error, signals the login activity's handler
 * and shows a login failed snackbar on the password field.
 */
package com.zenlarex.weview.activity;

import android.os.Message;
import android.support.design.widget.Snackbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenlarex.weview.R;

class LoginSnsErrorListener implements Response.ErrorListener {
	final LoginActivity activity;
		
	LoginSnsErrorListener(LoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// For any VolleyError, the error is logged and what = 1 is sent before the certificate and
		// time snackbar.
		activity.logError(error);

		// The same what = 1 message ends the response listener's failure path and the alias
		// callback, so each path of the social login sends exactly one.
		Message msg = new Message();
		msg.what = 1;
		activity.handler.sendMessage(msg);

		Snackbar.make(activity.password, activity.getString(R.string.Login_failed) + "证书验证失败,请确保您的手机时间正确", Snackbar.LENGTH_LONG).show();
	}
}
