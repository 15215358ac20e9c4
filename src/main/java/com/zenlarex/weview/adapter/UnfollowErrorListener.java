/*
 * Failure callback for UserAdapter.unfollowUser's DELETE; it leaves the unfollowed state the click
 * set unchanged.
 */
package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UnfollowErrorListener implements Response.ErrorListener {
    final UserAdapter adapter;

    UnfollowErrorListener(UserAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
