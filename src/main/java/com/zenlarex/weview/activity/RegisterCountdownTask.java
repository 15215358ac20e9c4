/*
 * Timer task that raises the registration countdown by one per run and posts each value to the
 * activity's handler as a message with what 1. Once countdown reaches countdownTotal, the task
 * sets enabled, cancels itself and resets countdown to 0.
 */
package com.zenlarex.weview.activity;

import android.os.Message;

import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask {
    final RegisterActivity activity;

    RegisterCountdownTask(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.countdown >= RegisterActivity.countdownTotal) {
            activity.enabled = true;
            this.cancel();
            activity.countdown = 0;
        } else {
            activity.countdown++;
        }

        // A message is posted on the finishing run too, carrying 0, so the handler also sees the
        // reset.
        Message message = new Message();
        message.what = 1;
        message.obj = activity.countdown;
        activity.handler.sendMessage(message);
    }
}
