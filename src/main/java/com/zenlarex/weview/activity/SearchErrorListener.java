/*
 * On a failed user search, clears the loading flag so SearchScrollListener can request again on
 * the next downward scroll.
 */
package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SearchErrorListener implements Response.ErrorListener {

    final SearchActivity activity;

    SearchErrorListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loading = false;
    }
}
