/*
 * Handles the server reply when a verification code is submitted for password reset. A JSON result
 * of "ok" in any case opens the login screen and finishes this one. Any other result shows the
 * failure string plus the server's msg, and a body that fails to parse shows a try-again hint. The
 * progress dialog is dismissed in the finally block whichever way the response goes.
 */
package com.zenlarex.weview.activity;

import android.content.Intent;
import android.support.design.widget.Snackbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.zenlarex.weview.R;

import org.json.JSONObject;

class ForgetPasswordVerifyResponseListener implements Response.Listener<String>{
	final ForgetPasswordActivity activity;
	final MaterialDialog dialog;
	
	ForgetPasswordVerifyResponseListener(ForgetPasswordActivity activity,MaterialDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onResponse(String response) {
		try{
			JSONObject json = new JSONObject(response);
			if (json.optString("result").equalsIgnoreCase("ok")) {
				activity.startActivity(new Intent(activity, LoginActivity.class));
				activity.finish();
			} else {
				Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.validate_code_failed)
						+ json.optString("msg"), Snackbar.LENGTH_LONG).show();
			}
		}catch(Exception e){
			e.printStackTrace();
			Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.validate_code_failed)
					+ "请稍后重试", Snackbar.LENGTH_LONG).show();
		}finally{
			// 不管成功还是失败，隐藏dialog
			if(dialog != null){
				dialog.dismiss();
			}
		}
	}
}
