/*
 * On a failed invite search, clears the loading flag so SearchInviteScrollListener can request the
 * page again on the next downward scroll.
 */
package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SearchInviteErrorListener implements Response.ErrorListener {

    final SearchInviteActivity activity;

    SearchInviteErrorListener(SearchInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loading = false;
    }
}
