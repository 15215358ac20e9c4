package com.zenlarex.weview.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ForgetPasswordErrorListener implements Response.ErrorListener {
	final ForgetPasswordActivity activity;
	final MaterialDialog dialog;
	
	ForgetPasswordErrorListener(ForgetPasswordActivity activity,MaterialDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		if(dialog != null){
			dialog.dismiss();
		}
	}
}
