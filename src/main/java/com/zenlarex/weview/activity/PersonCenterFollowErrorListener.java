package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On failure the button and user go back to not followed, undoing what the click set.
 */
class PersonCenterFollowErrorListener implements Response.ErrorListener {
    final PersonCenterActivity activity;

    PersonCenterFollowErrorListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.followButton.setSelected(false);
        activity.followButton.setText("关注");
        activity.user.setIs_followed(false);
        activity.saveUserToIntent();
    }
}
