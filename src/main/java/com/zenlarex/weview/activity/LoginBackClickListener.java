/*
 * Back-button handler for the login screen: a tap within 500 ms of the last accepted one is
 * ignored; otherwise the timestamp is updated and the activity finishes.
 */
package com.zenlarex.weview.activity;

import android.os.SystemClock;
import android.view.View;

/**
 * 点击返回按钮
 *
 */
class LoginBackClickListener implements View.OnClickListener{
	final LoginActivity activity;
	
	LoginBackClickListener(LoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (SystemClock.elapsedRealtime() - activity.timestamp >= 500) {
			activity.timestamp = SystemClock.elapsedRealtime();
		} else {
			return;
		}
		activity.finish();
	}
}
