package com.zenlarex.weview.activity;

import android.view.View;

/**
 * 监听密码输入框焦点变化
 *
 */
class LoginPasswordFocusListener implements View.OnFocusChangeListener{
	final LoginActivity activity;
	
	LoginPasswordFocusListener(LoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Validates only when focus leaves the field, not when it enters.
		if (!hasFocus) {
			activity.password.validate();
		}
	}
}
