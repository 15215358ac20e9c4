/*
 * Confirmation callback for unfollowing, built by PersonCenterFollowClickListener. It reaches the
 * activity through that listener's activity field, and only onPositive is overridden here.
 */
package com.zenlarex.weview.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class UnfollowDialogCallback extends MaterialDialog.ButtonCallback {
    final PersonCenterFollowClickListener listener;

    UnfollowDialogCallback(PersonCenterFollowClickListener listener) {
        this.listener = listener;
    }

    /**
     * Updates the button and user locally before calling unfollow.
     */
    @Override
    public void onPositive(MaterialDialog materialDialog) {
        listener.activity.followButton.setSelected(false);
        listener.activity.followButton.setText("关注");
        listener.activity.user.setIs_followed(false);
        listener.activity.unfollow();
    }
}
