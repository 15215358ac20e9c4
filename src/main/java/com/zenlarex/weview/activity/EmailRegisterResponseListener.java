/*
 * Handles the server reply to an email registration request. The body is parsed as JSON: a result
 * of "ok" in any case passes the account object to the activity, opens the profile-completion
 * screen and finishes registration, while any other result shows the failure string plus the
 * server's msg. A body that fails to parse shows a try-again hint, and the finally block dismisses
 * the progress dialog in every case.
 */
package com.zenlarex.weview.activity;

import android.content.Intent;
import android.support.design.widget.Snackbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.zenlarex.weview.R;

import org.json.JSONObject;

class EmailRegisterResponseListener implements Response.Listener<String>{
	final EmailRegisterActivity activity;
	final MaterialDialog dialog;
	
	EmailRegisterResponseListener(EmailRegisterActivity activity,MaterialDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onResponse(String response) {
		try{
			JSONObject json = new JSONObject(response);
			if (json.optString("result").equalsIgnoreCase("ok")) {
				activity.onRegisterSuccess(json.optJSONObject("account"));
				activity.startActivity(new Intent(activity, CompletePersonInfoActivity.class));
				activity.finish();
			} else {
				Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.Regist_failed)
						+ json.optString("msg"), Snackbar.LENGTH_LONG).show();
			}
		}catch(Exception e){
			e.printStackTrace();
			Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.Regist_failed)
					+ "请稍后重试", Snackbar.LENGTH_LONG).show();
		}finally{
			// 不管成功还是失败，隐藏dialog
			if(dialog != null){
				dialog.dismiss();
			}
		}
	}
}
