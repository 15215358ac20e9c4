/*
 * Error callback for the DELETE that PersonCenterActivity.unfollow queues; it runs only when that
 * request fails.
 */
package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On an unfollow failure the button and user go back to followed, undoing what the confirm dialog
 * set. No spinner or loading flag is reset here.
 */
class PersonCenterUnfollowErrorListener implements Response.ErrorListener {
    final PersonCenterActivity activity;

    PersonCenterUnfollowErrorListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.followButton.setSelected(true);
        activity.followButton.setText("已关注");
        activity.user.setIs_followed(true);
        // Without this, the result saved before the request would still tell the caller the user
        // was unfollowed.
        activity.saveUserToIntent();
    }
}
