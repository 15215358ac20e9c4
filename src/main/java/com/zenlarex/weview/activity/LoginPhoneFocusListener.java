package com.zenlarex.weview.activity;

import android.view.View;

/**
 * 监听手机号输入框焦点变化
 *
 */
class LoginPhoneFocusListener implements View.OnFocusChangeListener{
	final LoginActivity activity;
	
	LoginPhoneFocusListener(LoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Validates only when focus leaves the field, not when it enters.
		if (!hasFocus) {
			activity.username.validate();
		}
	}
}
