/*
 * Handles the send-verification-code tap on the password-reset screen. After a 500 ms debounce it
 * checks the activity's canSend flag. If the flag is set, it validates the phone field against the
 * mobile regex, requests a code with country code 86 and starts the countdown. While a countdown
 * runs, it reports the seconds left instead.
 */
package com.zenlarex.weview.activity;

import android.os.SystemClock;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.util.AppConstants;

/**
 * 点击发送验证码
 *
 */
class ForgetPasswordSendCodeClickListener implements View.OnClickListener{
	final ForgetPasswordActivity activity;
	
	ForgetPasswordSendCodeClickListener(ForgetPasswordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (SystemClock.elapsedRealtime() - activity.timestamp >= 500) {
			activity.timestamp = SystemClock.elapsedRealtime();
		} else {
			return;
		}
		if (activity.canSend) {
			// Cleared before validation and restored on failure, so only a valid number leaves
			// sending locked until the countdown task sets the flag again.
			activity.canSend = false;
			activity.phoneInput.clearValidators();
			activity.phoneInput.addValidator(new com.rengwuxian.materialedittext.validation.RegexpValidator("手机号不正确",AppConstants.mobileRegex));
			if (activity.phoneInput.validate()) {
				String phoneNo = activity.phoneInput.getText().toString();
				WeViewApplication.getInstance().requestVerificationCode("86",phoneNo);
				activity.startCountdown();
			} else {
				activity.canSend = true;
				Snackbar.make(activity.findViewById(android.R.id.content), "手机号不正确", Snackbar.LENGTH_LONG).show();
			}
		} else {
			// For example, a limit of 60 with countdown at 45 shows 15 followed by the wait text.
			Snackbar.make(activity.findViewById(android.R.id.content), ForgetPasswordActivity.countdownSeconds - activity.countdown + "秒之后可重新获取", Snackbar.LENGTH_LONG).show();
		}
	}
}
