package com.zenlarex.weview.activity;

import android.view.View;

/**
 * 监听验证码输入框焦点变化
 *
 */
class ForgetPasswordCodeFocusListener implements View.OnFocusChangeListener{
	final ForgetPasswordActivity activity;
	
	ForgetPasswordCodeFocusListener(ForgetPasswordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Validates only when focus leaves the field, not when it enters.
		if (!hasFocus) {
			activity.codeInput.validate();
		}
	}
}
