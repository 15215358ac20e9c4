/*
 * Volley failure handler for a user page request. It stops the spinner and clears loading so that
 * a later refresh or scroll can retry, and it leaves the users list and pageCount unchanged.
 */
package com.zenlarex.weview.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UsersErrorListener implements Response.ErrorListener {
    final DiscoveryUsersFragment fragment;

    UsersErrorListener(DiscoveryUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.refreshLayout.setRefreshing(false);
        fragment.loading = false;
    }
}
