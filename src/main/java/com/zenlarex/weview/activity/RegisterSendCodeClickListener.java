/*
 * Requests an SMS verification code. After a 500 ms debounce, the enabled flag chooses between
 * sending and showing the wait time. A number that passes the mobile regex triggers the request
 * and starts the activity's countdown.
 */
package com.zenlarex.weview.activity;

import android.os.SystemClock;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.util.AppConstants;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

class RegisterSendCodeClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterSendCodeClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (SystemClock.elapsedRealtime() - activity.timestamp < 500L) {
            return;
        }

        activity.timestamp = SystemClock.elapsedRealtime();

        if (activity.enabled) {

            // Cleared before validation and restored only for an invalid number. After a
            // successful request it stays false, so later taps show the wait message.
            activity.enabled = false;

            // Validators are replaced on every tap, so the mobile rule is never added twice.
            activity.phoneEdit.clearValidators();
            activity.phoneEdit.addValidator(new RegexpValidator("手机号不正确", AppConstants.mobileRegex));
            if (activity.phoneEdit.validate()) {
                String phoneStr = activity.phoneEdit.getText().toString();
                WeViewApplication.getInstance().requestVerificationCode("86", phoneStr);
                activity.startCountdown();
            } else {
                activity.enabled = true;
                Snackbar.make(activity.findViewById(android.R.id.content), "手机号不正确", Snackbar.LENGTH_LONG).show();
            }
        } else {
            // The remaining seconds are countdownTotal minus countdown. For example, a total of 60
            // with countdown at 15 shows 45.
            Snackbar.make(activity.findViewById(android.R.id.content),
                    (RegisterActivity.countdownTotal - activity.countdown) + "秒之后可重新获取", Snackbar.LENGTH_LONG).show();
        }
    }

}
