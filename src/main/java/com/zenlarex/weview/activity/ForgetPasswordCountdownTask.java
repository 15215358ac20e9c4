/*
 * Timer task for the resend-code countdown: each run advances the activity's counter and posts it
 * to the handler as message what = 1.
 */
package com.zenlarex.weview.activity;

import android.os.Message;

import java.util.TimerTask;

/**
 * 验证码重新获取倒计时
 *
 */
class ForgetPasswordCountdownTask extends TimerTask{
	final ForgetPasswordActivity activity;
	
	ForgetPasswordCountdownTask(ForgetPasswordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// At the limit it re-enables sending, cancels itself and resets to 0, and that 0 is still
		// posted; starting from 0 with a limit of 60, the counts sent run 1 to 60 and then 0.
		if (activity.countdown >= ForgetPasswordActivity.countdownSeconds) {
			activity.canSend = true;
			cancel();
			activity.countdown = 0;
		} else {
			activity.countdown++;
		}
		Message message = new Message();
		message.what = 1;
		message.obj = activity.countdown;
		activity.handler.sendMessage(message);
	}
}
