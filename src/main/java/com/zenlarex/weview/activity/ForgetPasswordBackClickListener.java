/*
 * Back-button handler for the password-reset screen; a tap simply finishes the activity, with no
 * debounce or confirmation.
 */
package com.zenlarex.weview.activity;

import android.view.View;

/**
 * 点击返回按钮
 *
 */
class ForgetPasswordBackClickListener implements View.OnClickListener{
	final ForgetPasswordActivity activity;
	
	ForgetPasswordBackClickListener(ForgetPasswordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
