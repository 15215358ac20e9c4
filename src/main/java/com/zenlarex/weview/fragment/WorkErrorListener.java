/*
 * On a failed work-list request, stops the spinner and clears loading so paging or refresh can
 * retry. works is left untouched.
 */
package com.zenlarex.weview.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class WorkErrorListener implements Response.ErrorListener {

    final WorkListFragment owner;

    WorkErrorListener(WorkListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.swipeRefresh.setRefreshing(false);
        owner.loading = false;
    }
}
