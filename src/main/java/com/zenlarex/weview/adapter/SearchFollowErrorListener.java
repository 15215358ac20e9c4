/*
 * Volley error callback for the follow POST sent by the search result adapter. The button and the
 * model were already set to followed, and they stay that way.
 */
package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Follow failures end here with no visible effect.
 */
class SearchFollowErrorListener implements Response.ErrorListener {

    final SearchResultAdapter adapter;

    SearchFollowErrorListener(SearchResultAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
