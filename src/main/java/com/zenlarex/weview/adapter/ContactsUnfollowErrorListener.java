/*
 * Error callback for an unfollow request sent from FollowAdapter; the failure is neither shown to
 * the user nor logged.
 */
package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ContactsUnfollowErrorListener implements Response.ErrorListener {
    final FollowAdapter adapter;

    ContactsUnfollowErrorListener(FollowAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Errors are dropped, and the unfollow already applied locally stays.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
