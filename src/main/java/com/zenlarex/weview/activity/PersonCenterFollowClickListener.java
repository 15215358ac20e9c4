/*
 * Handles taps on the person-center follow button. Taps are debounced by 500 ms through the
 * activity's shared timestamp. checkLoggedIn stops a logged-out user before any state changes. The
 * unfollow branch hands the rest to UnfollowDialogCallback, which reaches the activity through
 * this listener's activity field.
 */
package com.zenlarex.weview.activity;

import android.os.SystemClock;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenlarex.weview.R;

class PersonCenterFollowClickListener implements View.OnClickListener {
    final PersonCenterActivity activity;

    PersonCenterFollowClickListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (SystemClock.elapsedRealtime() - activity.timestamp < 500L) {
            return;
        }

        // The timestamp is stamped before the login check, so a tap that the check rejects still
        // blocks another tap for 500 ms.
        activity.timestamp = SystemClock.elapsedRealtime();
        // 先判断用户是否已经登录
        if (!activity.checkLoggedIn()) {
            return;
        }

        // Unfollowing asks for confirmation and changes state only in the dialog callback.
        // Following updates the button and user before calling follow.
        if (activity.user.is_followed()) {
            // The button stays selected while the confirmation is open; only a positive answer in
            // UnfollowDialogCallback clears it.
            activity.followButton.setSelected(true);

            new MaterialDialog.Builder(activity)
                    .content("确认取消关注？")
                    .positiveText(R.string.agree)
                    .negativeText(R.string.disagree)
                    .callback(new UnfollowDialogCallback(PersonCenterFollowClickListener.this))
                    .show();
        } else {
            activity.followButton.setSelected(true);
            activity.followButton.setText("已关注");
            activity.user.setIs_followed(true);
            activity.follow();
        }
    }
}
