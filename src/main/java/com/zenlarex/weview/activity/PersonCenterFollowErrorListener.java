package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Does nothing on failure. The button and user keep whatever state the click already set.
 */
class PersonCenterFollowErrorListener implements Response.ErrorListener {
    final PersonCenterActivity activity;

    PersonCenterFollowErrorListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
