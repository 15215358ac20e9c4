/*
 * On a failed friends request, hides the refresh spinner and clears requesting, so a later pull or
 * scroll can send the request again.
 */
package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SuggestedFriendErrorListener implements Response.ErrorListener {

    final SuggestedFriendActivity activity;

    SuggestedFriendErrorListener(SuggestedFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.requesting = false;
    }
}
