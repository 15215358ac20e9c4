/*
 * Receives Volley errors for the featured-works request. Its handler takes no action, so works and
 * the menu stay unchanged.
 */
package com.zenlarex.weview.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class WorksErrorListener implements Response.ErrorListener {
    final DiscoverFragment fragment;

    WorksErrorListener(DiscoverFragment discoverFragment) {
        fragment = discoverFragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
