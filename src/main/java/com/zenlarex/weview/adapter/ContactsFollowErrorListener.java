/*
 * Error callback for a follow request sent from FollowAdapter; the failure is neither shown to the
 * user nor logged.
 */
package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ContactsFollowErrorListener implements Response.ErrorListener {
    final FollowAdapter adapter;

    ContactsFollowErrorListener(FollowAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Errors are dropped, and the follow already applied locally stays.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
