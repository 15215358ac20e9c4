/*
 * On a failed page request, stops the spinner and clears loading so a later scroll or refresh can
 * request again; the list, lastId and hasMore are left unchanged.
 */
package com.zenlarex.weview.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FollowListErrorListener implements Response.ErrorListener {

    final FollowListFragment fragment;

    FollowListErrorListener(FollowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        fragment.refreshLayout.setRefreshing(false);
        fragment.loading = false;
    }
}
