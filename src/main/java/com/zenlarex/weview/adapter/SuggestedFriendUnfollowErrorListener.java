/*
 * Volley error callback for unfollow requests sent by the suggested friend adapter. It holds that
 * adapter, as the other listeners in this package do.
 */
package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SuggestedFriendUnfollowErrorListener implements Response.ErrorListener {
    final SuggestedFriendAdapter adapter;

    SuggestedFriendUnfollowErrorListener(SuggestedFriendAdapter suggestedFriendAdapter) {
        adapter = suggestedFriendAdapter;
    }

    /**
     * Network failures are ignored, and the button state set before the request stays as it is.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
